/*
 * Reads a URL-encoded JSON object from the "params" query parameter of the launching Intent's data
 * and routes by the object's "type" field. onCreate decodes and parses it, then hands type and
 * object to toTypeActivity, which splits type on its dot and starts the matching screen. Every
 * path, success or failure, ends in finish().
 */
package com.sina.lcs.stockcontest.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicAboutActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

public class H5ControllerActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        Uri uri = intent.getData();
        // Only the exact value "jumpnative" lets an empty type through; null becomes "" so the
        // equals call below cannot throw.
        String jumpnative=intent.getStringExtra("jumpnative");
        if(jumpnative==null)jumpnative="";
        JSONObject jsonObject =null;
        if (uri == null) {
            finish();
        } else {
            String params = uri.getQueryParameter("params");
            if (TextUtils.isEmpty(params)) {
                finish();
            } else {
                try {
                    // Decodes again on top of getQueryParameter's own decoding, so any '+' or '%'
                    // sequence still in the text is changed here; a bad sequence throws into the
                    // catch, which finishes.
                    params=URLDecoder.decode(params,"utf-8");
                    Log.d("tag",""+params);
                    jsonObject = new JSONObject(params);
                    String type= jsonObject.optString("type", "");
                    // Example: type "16.1" proceeds; an empty type proceeds only with the extra
                    // set, and toTypeActivity then rejects it for lacking a dot.
                    if(jumpnative.equals("jumpnative") || !TextUtils.isEmpty(type)){
                        toTypeActivity(type,jsonObject);
                    }else{
                        // Thrown only to reach the catch below, which finishes the activity.
                        throw  new RuntimeException("params is mError");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    // type has the form "<kind>.<page>"; 16.1 opens the player dynamic page with the given link
    private void toTypeActivity(String type,JSONObject jsonObject) {
    try{
        // A type with no dot, "" included, is rejected before splitting.
        if(type.indexOf(".")<0){
        throw  new RuntimeException("params is mError");
    }
        String[] list=type.split("\\.");
        Log.d("tag_open",""+type);
        // Example: "16." splits to just ["16"] because split drops trailing empty parts, so it
        // fails here; "16.1.2" passes and its third part is ignored.
        if(list.length<2) throw  new RuntimeException("params is mError："+type);
        // Non-numeric parts throw NumberFormatException, which the catch below handles by
        // finishing.
        int kind=Integer.parseInt(list[0]);
        int page=Integer.parseInt(list[1]);
        switch (kind){
            case 16:
                switch (page) {
                    case 1:
                        // optString returns "" for a missing "link", so the screen still starts,
                        // with an empty base_url.
                        String base_url = jsonObject.optString("link");
                        Intent intent = new Intent(this, PlayerDynamicAboutActivity.class);
                        intent.putExtra("base_url", base_url);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Runs for every kind and page, matched or not, so an unknown type just closes this
        // activity.
        finish();
        }catch (Exception e){
                e.printStackTrace();
                finish();
        }
    }
}
