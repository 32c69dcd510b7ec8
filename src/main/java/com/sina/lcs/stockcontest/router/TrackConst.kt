/*
 * String constants that name analytics actions; each value is the same text as its constant's
 * name. Callers pass them as the action name to HostRouterHolder's sensorStatisticAction, or as
 * the "trackAction" entry of a share request, as ContestInvitationActivity does with the
 * invitation_* group. The constants are grouped by prefix: list and player actions, the
 * bwgs_channel page actions, and the invitation-code page actions. A constant's value is the
 * action name that gets sent, so renaming a value changes the action name, while renaming only the
 * constant does not.
 */
package com.sina.lcs.stockcontest.router

const val list_invite = "list_invite"
const val list_follow = "list_follow" //关注
const val list_buy = "list_buy" //购买
const val player_buy = "player_buy" //购买
const val player_follow = "player_follow" //关注
const val list_player_portrait = "list_player_portrait" //头像

/**
 * The bwgs_channel_* values carry their page prefix inside the string, so every action from that
 * page stays distinct from the list_* and player_* actions of the same kind.
 */
const val bwgs_channel_sign_up = "bwgs_channel_sign_up" //报名
const val bwgs_channel_banner = "bwgs_channel_banner" //banner点击
const val bwgs_channel_bottom_rule = "bwgs_channel_bottom_rule" //底部比赛规则
const val bwgs_channel_bottom_know = "bwgs_channel_bottom_know" //底部《关于我们》
const val bwgs_channel_bottom_prize = "bwgs_channel_bottom_prize" //底部排行榜和奖品
const val bwgs_channel_invite = "bwgs_channel_invite" //邀请好友
const val bwgs_channel_view_liveroom = "bwgs_channel_view_liveroom" //查看晒单
const val bwgs_channel_report_more = "bwgs_channel_report_more" //报名任务listModule更多点击
const val bwgs_channel_report_item = "bwgs_channel_report_item" //listModule列表点击
const val bwgs_channel_my_invitation = "bwgs_channel_my_invitation" //我的邀请
const val bwgs_channel_player_portrait = "bwgs_channel_player_portrait" //选手头像
const val bwgs_channel_prize_rule = "bwgs_channel_prize_rule" //奖品积分规则
const val bwgs_channel_prize_invite = "bwgs_channel_prize_invite" //奖品邀请好友
const val bwgs_channel_raffle = "bwgs_channel_raffle" //抽奖
const val bwgs_channel_list_more = "bwgs_channel_list_more" //晒单listModule更多点击
const val bwgs_channel_list_invite = "bwgs_channel_list_invite" //去邀请
const val bwgs_channel_my_game = "bwgs_channel_my_game" //我的战绩
const val bwgs_channel_into_liveroom = "bwgs_channel_into_liveroom" //进入投顾直播间

/**
 *模拟大赛——邀请码页面事件埋点
 * */
const val invitation_invite = "invitation_invite" //邀请你入主力军
/**
 * Of this group, ContestInvitationActivity uses invitation_invite, invitation_draw_money and
 * invitation_detail.
 */
const val invitation_view = "invitation_view" //查看邀请详情页
const val invitation_draw_money = "invitation_draw_money"//点击提现邀请二维码
const val invitation_detail = "invitation_detail"//点击查看/不支持提现规则
const val invitation_remind_enter = "invitation_remind_enter"//点击查看邀请好友参赛
const val invitation_remind_sign_up = "invitation_remind_sign_up"//点击查看邀请好友报名
const val invitation_detail_view = "invitation_detail_view"//查看晋级详情页暂不支持
