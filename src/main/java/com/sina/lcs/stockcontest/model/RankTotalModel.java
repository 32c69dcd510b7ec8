/*
 * Holds one ranking response: the caller's login status and own standing, the list of ranked
 * entries, the week ranges it covers, and a search day and start time. Every type here only holds
 * data through getter/setter pairs, with no logic or validation. Each nested type declares
 * Serializable, because Java serialization of the outer object requires it of every non-null field
 * it reaches. String fields that start as "" or "0" read back non-null until a setter stores null.
 * The two lists and the object fields start as null. All rates and every rank except
 * RanksBeanX.rank are text, so any sorting or arithmetic needs the caller to parse them.
 */
package com.sina.lcs.stockcontest.model;

import java.io.Serializable;
import java.util.List;

public class RankTotalModel implements Serializable {

    /**
     * Kept as an int, so a response that never sets it reads as 0 rather than null; the code gives
     * no meaning to particular values.
     */
    private int login_status;
    /**
     * Starts as "" so getSearch_day stays non-null unless setSearch_day is handed null.
     */
    private String search_day="";
    /**
     * No default object is created, so this stays null until set and callers must check before
     * reading the caller's own ranks.
     */
    private MyInfoBean my_info;
    /**
     * Null, not empty, until set; setRanks stores the given list by reference, so later changes to
     * that list show through this model.
     */
    private List<RanksBeanX> ranks;
    /**
     * Reached only through getWeek_or_between and setWeek_or_between, whose names differ from the
     * field's; like ranks it is null until set and stored by reference.
     */
    private List<WeekOrBean> week_of_between;
    /**
     * Defaults to "" like search_day, so reads stay non-null until a setter passes null.
     */
    private String start_time="";

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public String getSearch_day() {
        return search_day;
    }

    public void setSearch_day(String search_day) {
        this.search_day = search_day;
    }

    public MyInfoBean getMy_info() {
        return my_info;
    }

    public void setMy_info(MyInfoBean my_info) {
        this.my_info = my_info;
    }

    public List<RanksBeanX> getRanks() {
        return ranks;
    }

    public void setRanks(List<RanksBeanX> ranks) {
        this.ranks = ranks;
    }

    public List<WeekOrBean> getWeek_or_between() {
        return week_of_between;
    }

    public void setWeek_or_between(List<WeekOrBean> week_of_between) {
        this.week_of_between = week_of_between;
    }


    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * The caller's own standing, kept apart from the ranks list. Every String field here starts as
     * "" and u_type and invite_num start at 0, so a freshly built instance reads as empty values
     * rather than nulls. Members inherited from RankModel come alongside these.
     */
    public static class MyInfoBean extends RankModel implements Serializable{


        /**
         * Rates are kept as text, so the caller must parse them before comparing; "" rather than
         * "0" is the unset value here, unlike RateBean.
         */
        private String day_rate="";
        private String all_rate="";
        private String week_rate="";
        private String uid="";
        private String image = "";
        private String name = "";


        private int u_type;
        private String p_uid = "";
        /**
         * Period ranks are text here, while RanksBeanX.rank is an int, so the two cannot be
         * compared without parsing.
         */
        private String day_rank="";
        private String week_rank="";
        private String all_rank="";
        /**
         * Defaults to "" rather than null, so a check for a message should test emptiness, not
         * null.
         */
        private String err_msg="";
        private String friend_rank="";
        private String invite_rank="";
        /**
         * Plain int count that reads 0 when never set.
         */
        private int invite_num;


        public String getErr_msg() {
            return err_msg;
        }

        public void setErr_msg(String err_msg) {
            this.err_msg = err_msg;
        }

        public String getDay_rate() {
            return day_rate;
        }

        public void setDay_rate(String day_rate) {
            this.day_rate = day_rate;
        }

        public String getAll_rate() {
            return all_rate;
        }

        public void setAll_rate(String all_rate) {
            this.all_rate = all_rate;
        }

        public String getWeek_rate() {
            return week_rate;
        }

        public void setWeek_rate(String week_rate) {
            this.week_rate = week_rate;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getU_type() {
            return u_type;
        }

        public void setU_type(int u_type) {
            this.u_type = u_type;
        }

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getDay_rank() {
            return day_rank;
        }

        public void setDay_rank(String day_rank) {
            this.day_rank = day_rank;
        }

        public String getWeek_rank() {
            return week_rank;
        }

        public void setWeek_rank(String week_rank) {
            this.week_rank = week_rank;
        }

        public String getAll_rank() {
            return all_rank;
        }

        public void setAll_rank(String all_rank) {
            this.all_rank = all_rank;
        }

        public String getFriend_rank() {
            return friend_rank;
        }

        public void setFriend_rank(String friend_rank) {
            this.friend_rank = friend_rank;
        }

        public String getInvite_rank() {
            return invite_rank;
        }

        public void setInvite_rank(String invite_rank) {
            this.invite_rank = invite_rank;
        }


        public int getInvite_num() {
            return invite_num;
        }

        public void setInvite_num(int invite_num) {
            this.invite_num = invite_num;
        }
    }

    /**
     * One entry of the ranks list. Unlike MyInfoBean, none of its fields has an initializer, so
     * its strings and nested beans read null and its ints read 0 until set. Per-period rates,
     * ranks and tags sit in RateBean, RanksBean and TagsBean instead of in flat fields.
     */
    public static class RanksBeanX extends RankModel implements Serializable{

        private String account_id;
        private String uid;
        private int u_type;
        private String p_uid;
        /**
         * The entry's position as an int, held apart from the text ranks in RanksBean.
         */
        private int rank;
        /**
         * Int that reads 0 when unset; the code assigns no meaning to its values.
         */
        private  int invited_by_he;
        private String image;
        private String name;
        private CorpBean corp;
        private RateBean rate;
        /**
         * Shares its name with the outer ranks list but holds a single RanksBean of per-period
         * ranks, not a list.
         */
        private RanksBean ranks;


        private TagsBean tags;
        private int invite_num;
        /**
         * Int that reads 0 when never set; the code does not check it against subscription_price.
         */
        private int is_subscription;
        /**
         * Text with no initializer, so it is null until set and must be checked and parsed before
         * any arithmetic.
         */
        private String subscription_price ;//订阅价格

        public int getIs_subscription() {
            return is_subscription;
        }

        public void setIs_subscription(int is_subscription) {
            this.is_subscription = is_subscription;
        }

        public String getSubscription_price() {
            return subscription_price;
        }

        public void setSubscription_price(String subscription_price) {
            this.subscription_price = subscription_price;
        }

        public int getInvited_by_he() {
            return invited_by_he;
        }

        public void setInvited_by_he(int invited_by_he) {
            this.invited_by_he = invited_by_he;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getU_type() {
            return u_type;
        }

        public void setU_type(int u_type) {
            this.u_type = u_type;
        }

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public CorpBean getCorp() {
            return corp;
        }

        public void setCorp(CorpBean corp) {
            this.corp = corp;
        }

        public RateBean getRate() {
            return rate;
        }

        public void setRate(RateBean rate) {
            this.rate = rate;
        }

        public RanksBean getRanks() {
            return ranks;
        }

        public void setRanks(RanksBean ranks) {
            this.ranks = ranks;
        }


        public TagsBean getTags() {
            return tags;
        }

        public void setTags(TagsBean tags) {
            this.tags = tags;
        }

        public int getInvite_num() {
            return invite_num;
        }

        public void setInvite_num(int invite_num) {
            this.invite_num = invite_num;
        }

        /**
         * Group details for an entry; all four strings are null until set.
         */
        public static class CorpBean implements Serializable {

            private String p_uid;
            private String uid;
            private String planner_name;
            /**
             * Held as text with no format check or parsing.
             */
            private String color;

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPlanner_name() {
                return planner_name;
            }

            public void setPlanner_name(String planner_name) {
                this.planner_name = planner_name;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * Per-period rates that each start as "0", not "" or null, so an entry whose rates were
         * never set still reads as zero text.
         */
        public static class RateBean implements Serializable {
            private  String all_rate="0";
            private String day_rate="0";
            private String week_rate="0";

            public String getAll_rate() {
                return all_rate;
            }

            public void setAll_rate(String all_rate) {
                this.all_rate = all_rate;
            }

            public String getDay_rate() {
                return day_rate;
            }

            public void setDay_rate(String day_rate) {
                this.day_rate = day_rate;
            }

            public String getWeek_rate() {
                return week_rate;
            }

            public void setWeek_rate(String week_rate) {
                this.week_rate = week_rate;
            }
        }

        /**
         * Per-period ranks as text with no initializer, so each reads null until set, unlike
         * MyInfoBean's matching fields, which start as "".
         */
        public static class RanksBean implements Serializable {
            private String day_rank;
            private String week_rank;
            private String all_rank;

            public String getDay_rank() {
                return day_rank;
            }

            public void setDay_rank(String day_rank) {
                this.day_rank = day_rank;
            }

            public String getWeek_rank() {
                return week_rank;
            }

            public void setWeek_rank(String week_rank) {
                this.week_rank = week_rank;
            }

            public String getAll_rank() {
                return all_rank;
            }

            public void setAll_rank(String all_rank) {
                this.all_rank = all_rank;
            }
        }

        /**
         * Per-period tags as ints; each reads 0 when never set, and the code gives particular
         * values no meaning.
         */
        public static class TagsBean implements Serializable {
            private int all_rank_tag;
            private int week_rank_tag;
            private int day_rank_tag;

            public int getAll_rank_tag() {
                return all_rank_tag;
            }

            public void setAll_rank_tag(int all_rank_tag) {
                this.all_rank_tag = all_rank_tag;
            }

            public int getWeek_rank_tag() {
                return week_rank_tag;
            }

            public void setWeek_rank_tag(int week_rank_tag) {
                this.week_rank_tag = week_rank_tag;
            }

            public int getDay_rank_tag() {
                return day_rank_tag;
            }

            public void setDay_rank_tag(int day_rank_tag) {
                this.day_rank_tag = day_rank_tag;
            }
        }

    }



    /**
     * One week range with a search day; all three strings start as "", and the search day is
     * reached through getSerach_day and setSerach_day, whose names differ from the field's.
     */
    public static class WeekOrBean  implements Serializable{

        /**
         * Days are plain text with no format check, so any ordering of begin_day against end_day
         * is by text unless the caller parses them.
         */
        private String begin_day="";
        private String end_day="";
        private String search_day="";

        public String getBegin_day() {
            return begin_day;
        }

        public void setBegin_day(String begin_day) {
            this.begin_day = begin_day;
        }

        public String getEnd_day() {
            return end_day;
        }

        public void setEnd_day(String end_day) {
            this.end_day = end_day;
        }

        public String getSerach_day() {
            return search_day;
        }

        public void setSerach_day(String search_day) {
            this.search_day = search_day;
        }
    }
}
