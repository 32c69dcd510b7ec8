package kotlinx.android.synthetic.main.stock_contest_my_invitation_fragment.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.stockcontest.R

// The views of layout stock_contest_my_invitation_fragment, as the Kotlin Android Extensions
// plug-in made them: each looked up by its id under the view it is read from.

val View.smartrefreshlayout: SmartRefreshLayout
    get() = findViewById(R.id.smartrefreshlayout)

val View.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)

val View.emptyView: View
    get() = findViewById(R.id.emptyView)
