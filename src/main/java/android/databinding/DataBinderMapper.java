/*
 * Maps the app's data-binding layouts in both directions. getLayoutId turns the tag string found
 * on an inflated root view into a layout resource id, and getDataBinder turns a layout id plus
 * that root view into a ViewDataBinding by calling the static bind method of the matching binding
 * class. Neither method keeps state or a cache, so each getDataBinder call builds a new binding
 * object. An id returned by getLayoutId can be passed straight to getDataBinder, because both
 * switches list the same layouts in the same order, and its 0 for an unknown tag falls through to
 * null there.
 */
package android.databinding;

import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityAboutBinding;
import com.global.motortravel.databinding.ActivityCollectBinding;
import com.global.motortravel.databinding.ActivityCreateRoomBinding;
import com.global.motortravel.databinding.ActivityFeedbackBinding;
import com.global.motortravel.databinding.ActivityProductInfoBinding;
import com.global.motortravel.databinding.ActivityProductListBinding;
import com.global.motortravel.databinding.ActivityRegisterBinding;
import com.global.motortravel.databinding.ActivityRegisterSuccessBinding;
import com.global.motortravel.databinding.ActivityRegisterValidatePhoneBinding;
import com.global.motortravel.databinding.ActivityReleaseTravelBinding;
import com.global.motortravel.databinding.ActivityReleaseTravelDescBinding;
import com.global.motortravel.databinding.ActivityReleaseTravelSuccessBinding;
import com.global.motortravel.databinding.ActivityRouteNaviBinding;
import com.global.motortravel.databinding.ActivityRoutePlannerBinding;
import com.global.motortravel.databinding.ActivityRouteTrailBinding;
import com.global.motortravel.databinding.ActivityRouteTrailDetailBinding;
import com.global.motortravel.databinding.ActivitySearchPostBinding;
import com.global.motortravel.databinding.ActivitySearchProductBinding;
import com.global.motortravel.databinding.ActivitySearchRouteBinding;
import com.global.motortravel.databinding.ActivitySentPostBinding;
import com.global.motortravel.databinding.ActivityServiceContractBinding;
import com.global.motortravel.databinding.ActivitySettingBinding;
import com.global.motortravel.databinding.ActivitySignTravelBinding;
import com.global.motortravel.databinding.ActivityWriteWeiboBinding;
import com.global.motortravel.databinding.DialogManageMemberBinding;
import com.global.motortravel.databinding.DialogMeetingUserBinding;
import com.global.motortravel.databinding.DialogPostCommentBinding;
import com.global.motortravel.databinding.DialogShareBinding;
import com.global.motortravel.databinding.DialogTravelActionBinding;
import com.global.motortravel.databinding.DialogWeiboCommentBinding;
import com.global.motortravel.databinding.DialogWheelStyleBinding;
import com.global.motortravel.databinding.FmForumBinding;
import com.global.motortravel.databinding.FmForumPageBinding;
import com.global.motortravel.databinding.FmIndexBinding;
import com.global.motortravel.databinding.FmMallBinding;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.databinding.FmTravelBinding;
import com.global.motortravel.databinding.FmWeiboBinding;
import com.global.motortravel.databinding.FollowBinding;
import com.global.motortravel.databinding.ForgetBinding;
import com.global.motortravel.databinding.FragmentMineBinding;
import com.global.motortravel.databinding.HistoryBinding;
import com.global.motortravel.databinding.HomePagerBinding;
import com.global.motortravel.databinding.IncludeMeetingBottomBinding;
import com.global.motortravel.databinding.IncludeNoCommentBinding;
import com.global.motortravel.databinding.IncludePostDetailBinding;
import com.global.motortravel.databinding.IncludeRouteDefaultBinding;
import com.global.motortravel.databinding.IncludeRouteInfoBinding;
import com.global.motortravel.databinding.IncludeRouteNaviBinding;
import com.global.motortravel.databinding.IncludeSpecialHeaderBinding;
import com.global.motortravel.databinding.IncludeWeiboDetailBinding;
import com.global.motortravel.databinding.IncludeWeiboHeaderBinding;
import com.global.motortravel.databinding.InformationBinding;
import com.global.motortravel.databinding.ItemAddressTipBinding;
import com.global.motortravel.databinding.ItemFollowBinding;
import com.global.motortravel.databinding.ItemHotSpecialBinding;
import com.global.motortravel.databinding.ItemHotTravelsBinding;
import com.global.motortravel.databinding.ItemMallProductBinding;
import com.global.motortravel.databinding.ItemManageMemberBinding;
import com.global.motortravel.databinding.ItemMeetingMemberBinding;
import com.global.motortravel.databinding.ItemMeetingRoomBinding;
import com.global.motortravel.databinding.ItemMessageBinding;
import com.global.motortravel.databinding.ItemPoiBinding;
import com.global.motortravel.databinding.ItemPostCommentBinding;
import com.global.motortravel.databinding.ItemProductListBinding;
import com.global.motortravel.databinding.ItemRoutePathBinding;
import com.global.motortravel.databinding.ItemSearchBinding;
import com.global.motortravel.databinding.ItemThemePostBinding;
import com.global.motortravel.databinding.ItemTrackBinding;
import com.global.motortravel.databinding.ItemTravelBinding;
import com.global.motortravel.databinding.ItemTravelPersonnelBinding;
import com.global.motortravel.databinding.ItemWeiboBinding;
import com.global.motortravel.databinding.ItemWeiboCommentBinding;
import com.global.motortravel.databinding.LoginBinding;
import com.global.motortravel.databinding.MeetingBinding;
import com.global.motortravel.databinding.MeetingRoomListBinding;
import com.global.motortravel.databinding.MessageBinding;
import com.global.motortravel.databinding.ModifyPasswordBinding;
import com.global.motortravel.databinding.PoiListBinding;
import com.global.motortravel.databinding.PostDetailBinding;
import com.global.motortravel.databinding.SpecialPostBinding;
import com.global.motortravel.databinding.ThemeBinding;
import com.global.motortravel.databinding.TravelBinding;
import com.global.motortravel.databinding.TravelInfoBinding;
import com.global.motortravel.databinding.TravelPersonnelBinding;
import com.global.motortravel.databinding.TravelPostBinding;
import com.global.motortravel.databinding.UserInfoBinding;
import com.global.motortravel.databinding.ViewPagerBrowserBinding;
import com.global.motortravel.databinding.WeiboBinding;
import com.global.motortravel.databinding.WeiboDetailBinding;
import com.global.motortravel.databinding.WeiboHomePageBinding;

/**
 * The app's table from binding layout to binding class, as the data binding compiler generates it:
 * DataBindingUtil asks it for the binding of an inflated layout.
 */
class DataBinderMapper {

    /**
     * Binds the root of an inflated layout with the binding class of that layout, or returns
     * null for a layout without one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each layout id selects one binding class whose static bind wraps the given root view,
        // and case order has no effect. Ids that are not listed fall out of the switch to the null
        // below, including the 0 that getLayoutId returns for an unknown tag. A new binding layout
        // needs a case here and a tag case in getLayoutId, or callers get null for it.
        switch (layoutId) {
            case R.layout.activity_about:
                // Example: a root inflated from activity_about arrives with layoutId
                // R.layout.activity_about and leaves as an ActivityAboutBinding built over that
                // same view, with bindingComponent handed on unchanged.
                return ActivityAboutBinding.bind(view, bindingComponent);
            case R.layout.activity_collect:
                return ActivityCollectBinding.bind(view, bindingComponent);
            case R.layout.activity_create_room:
                return ActivityCreateRoomBinding.bind(view, bindingComponent);
            case R.layout.activity_feedback:
                return ActivityFeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_follow:
                // activity_follow is bound with FollowBinding, not with a class named after the
                // full layout name. Code that casts the returned ViewDataBinding must use the
                // class listed here, so look entries up by layout id rather than by class name.
                return FollowBinding.bind(view, bindingComponent);
            case R.layout.activity_forget:
                // This layout also drops the Activity prefix: activity_forget gives ForgetBinding.
                // The same holds for activity_history, activity_home_pager, activity_information
                // and activity_login below.
                return ForgetBinding.bind(view, bindingComponent);
            case R.layout.activity_history:
                return HistoryBinding.bind(view, bindingComponent);
            case R.layout.activity_home_pager:
                return HomePagerBinding.bind(view, bindingComponent);
            case R.layout.activity_information:
                return InformationBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return LoginBinding.bind(view, bindingComponent);
            case R.layout.activity_meeting:
                // activity_meeting and activity_meeting_room_list map to MeetingBinding and
                // MeetingRoomListBinding, so a cast of the result to an Activity-prefixed class
                // would fail.
                return MeetingBinding.bind(view, bindingComponent);
            case R.layout.activity_meeting_room_list:
                return MeetingRoomListBinding.bind(view, bindingComponent);
            case R.layout.activity_message:
                return MessageBinding.bind(view, bindingComponent);
            case R.layout.activity_modify_password:
                return ModifyPasswordBinding.bind(view, bindingComponent);
            case R.layout.activity_poi_list:
                return PoiListBinding.bind(view, bindingComponent);
            case R.layout.activity_post_detail:
                return PostDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_product_info:
                // From activity_product_info down to activity_sign_travel, the class names keep
                // the Activity prefix and follow the layout name word for word.
                return ActivityProductInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_product_list:
                return ActivityProductListBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_register_success:
                return ActivityRegisterSuccessBinding.bind(view, bindingComponent);
            case R.layout.activity_register_validate_phone:
                return ActivityRegisterValidatePhoneBinding.bind(view, bindingComponent);
            case R.layout.activity_release_travel:
                return ActivityReleaseTravelBinding.bind(view, bindingComponent);
            case R.layout.activity_release_travel_desc:
                return ActivityReleaseTravelDescBinding.bind(view, bindingComponent);
            case R.layout.activity_release_travel_success:
                return ActivityReleaseTravelSuccessBinding.bind(view, bindingComponent);
            case R.layout.activity_route_navi:
                return ActivityRouteNaviBinding.bind(view, bindingComponent);
            case R.layout.activity_route_planner:
                return ActivityRoutePlannerBinding.bind(view, bindingComponent);
            case R.layout.activity_route_trail:
                return ActivityRouteTrailBinding.bind(view, bindingComponent);
            case R.layout.activity_route_trail_detail:
                // activity_route_trail and activity_route_trail_detail are separate ids with
                // separate classes, so the shared start of their names does not make one case
                // cover the other.
                return ActivityRouteTrailDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_search_post:
                return ActivitySearchPostBinding.bind(view, bindingComponent);
            case R.layout.activity_search_product:
                return ActivitySearchProductBinding.bind(view, bindingComponent);
            case R.layout.activity_search_route:
                return ActivitySearchRouteBinding.bind(view, bindingComponent);
            case R.layout.activity_sent_post:
                return ActivitySentPostBinding.bind(view, bindingComponent);
            case R.layout.activity_service_contract:
                return ActivityServiceContractBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.activity_sign_travel:
                return ActivitySignTravelBinding.bind(view, bindingComponent);
            case R.layout.activity_special_post:
                // activity_special_post through activity_view_pager_browser drop the prefix again:
                // SpecialPostBinding, ThemeBinding, TravelBinding, TravelInfoBinding,
                // TravelPersonnelBinding, TravelPostBinding, UserInfoBinding and
                // ViewPagerBrowserBinding.
                return SpecialPostBinding.bind(view, bindingComponent);
            case R.layout.activity_theme:
                return ThemeBinding.bind(view, bindingComponent);
            case R.layout.activity_travel:
                return TravelBinding.bind(view, bindingComponent);
            case R.layout.activity_travel_info:
                return TravelInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_travel_personnel:
                return TravelPersonnelBinding.bind(view, bindingComponent);
            case R.layout.activity_travel_post:
                return TravelPostBinding.bind(view, bindingComponent);
            case R.layout.activity_user_info:
                return UserInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_view_pager_browser:
                return ViewPagerBrowserBinding.bind(view, bindingComponent);
            case R.layout.activity_wei_bo_detail:
                // The layout names split wei_bo into two words while the classes spell Weibo.
                // activity_wei_bo_detail gives WeiboDetailBinding and activity_wei_bo_home_page
                // gives WeiboHomePageBinding, so a text search for one spelling misses the other.
                return WeiboDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_wei_bo_home_page:
                return WeiboHomePageBinding.bind(view, bindingComponent);
            case R.layout.activity_weibo:
                // activity_weibo and activity_wei_bo_detail are different layouts with different
                // classes, WeiboBinding and WeiboDetailBinding. Their near-identical names make
                // them easy to swap when editing.
                return WeiboBinding.bind(view, bindingComponent);
            case R.layout.activity_write_wei_bo:
                // activity_write_wei_bo is the one wei_bo layout whose class keeps the Activity
                // prefix: ActivityWriteWeiboBinding.
                return ActivityWriteWeiboBinding.bind(view, bindingComponent);
            case R.layout.dialog_manage_member:
                // Every dialog_ layout binds with a Dialog-prefixed class named after the rest of
                // the layout name, from DialogManageMemberBinding to DialogWheelStyleBinding.
                return DialogManageMemberBinding.bind(view, bindingComponent);
            case R.layout.dialog_meeting_user:
                return DialogMeetingUserBinding.bind(view, bindingComponent);
            case R.layout.dialog_post_comment:
                return DialogPostCommentBinding.bind(view, bindingComponent);
            case R.layout.dialog_share:
                return DialogShareBinding.bind(view, bindingComponent);
            case R.layout.dialog_travel_action:
                return DialogTravelActionBinding.bind(view, bindingComponent);
            case R.layout.dialog_weibo_comment:
                return DialogWeiboCommentBinding.bind(view, bindingComponent);
            case R.layout.dialog_wheel_style:
                return DialogWheelStyleBinding.bind(view, bindingComponent);
            case R.layout.fm_forum:
                // The fm_ layouts bind with Fm-prefixed classes, except fm_mine further down.
                return FmForumBinding.bind(view, bindingComponent);
            case R.layout.fm_forum_page:
                return FmForumPageBinding.bind(view, bindingComponent);
            case R.layout.fm_index:
                return FmIndexBinding.bind(view, bindingComponent);
            case R.layout.fm_mall:
                return FmMallBinding.bind(view, bindingComponent);
            case R.layout.fm_mine:
                // fm_mine is the only fm_ layout whose class, FragmentMineBinding, does not start
                // with Fm.
                return FragmentMineBinding.bind(view, bindingComponent);
            case R.layout.fm_post:
                return FmPostBinding.bind(view, bindingComponent);
            case R.layout.fm_travel:
                return FmTravelBinding.bind(view, bindingComponent);
            case R.layout.fm_weibo:
                return FmWeiboBinding.bind(view, bindingComponent);
            case R.layout.include_meeting_bottom:
                // The include_ layouts have binding classes of their own with the Include prefix,
                // handled exactly like the top-level layouts.
                return IncludeMeetingBottomBinding.bind(view, bindingComponent);
            case R.layout.include_no_comment:
                return IncludeNoCommentBinding.bind(view, bindingComponent);
            case R.layout.include_post_detail:
                return IncludePostDetailBinding.bind(view, bindingComponent);
            case R.layout.include_route_default:
                return IncludeRouteDefaultBinding.bind(view, bindingComponent);
            case R.layout.include_route_info:
                return IncludeRouteInfoBinding.bind(view, bindingComponent);
            case R.layout.include_route_navi:
                return IncludeRouteNaviBinding.bind(view, bindingComponent);
            case R.layout.include_special_header:
                return IncludeSpecialHeaderBinding.bind(view, bindingComponent);
            case R.layout.include_weibo_detail:
                return IncludeWeiboDetailBinding.bind(view, bindingComponent);
            case R.layout.include_weibo_header:
                return IncludeWeiboHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_address_tip:
                // Every item_ layout maps to an Item-prefixed class named after the layout, from
                // ItemAddressTipBinding down to ItemWeiboCommentBinding.
                return ItemAddressTipBinding.bind(view, bindingComponent);
            case R.layout.item_follow:
                return ItemFollowBinding.bind(view, bindingComponent);
            case R.layout.item_hot_special:
                return ItemHotSpecialBinding.bind(view, bindingComponent);
            case R.layout.item_hot_travels:
                // item_hot_special and item_hot_travels differ in the plural, and the class names
                // copy that: ItemHotSpecialBinding and ItemHotTravelsBinding.
                return ItemHotTravelsBinding.bind(view, bindingComponent);
            case R.layout.item_mall_product:
                return ItemMallProductBinding.bind(view, bindingComponent);
            case R.layout.item_manage_member:
                return ItemManageMemberBinding.bind(view, bindingComponent);
            case R.layout.item_meeting_member:
                return ItemMeetingMemberBinding.bind(view, bindingComponent);
            case R.layout.item_meeting_room:
                return ItemMeetingRoomBinding.bind(view, bindingComponent);
            case R.layout.item_message:
                return ItemMessageBinding.bind(view, bindingComponent);
            case R.layout.item_poi:
                return ItemPoiBinding.bind(view, bindingComponent);
            case R.layout.item_post_comment:
                return ItemPostCommentBinding.bind(view, bindingComponent);
            case R.layout.item_product_list:
                return ItemProductListBinding.bind(view, bindingComponent);
            case R.layout.item_route_path:
                return ItemRoutePathBinding.bind(view, bindingComponent);
            case R.layout.item_search:
                return ItemSearchBinding.bind(view, bindingComponent);
            case R.layout.item_theme_post:
                return ItemThemePostBinding.bind(view, bindingComponent);
            case R.layout.item_track:
                return ItemTrackBinding.bind(view, bindingComponent);
            case R.layout.item_travel:
                return ItemTravelBinding.bind(view, bindingComponent);
            case R.layout.item_travel_personnel:
                return ItemTravelPersonnelBinding.bind(view, bindingComponent);
            case R.layout.item_weibo:
                return ItemWeiboBinding.bind(view, bindingComponent);
            case R.layout.item_weibo_comment:
                // This is the last case. Keeping both switches in the same alphabetical order
                // makes it easy to check that they hold the same set of layouts.
                return ItemWeiboCommentBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case, such as 0 from an unmatched tag. Nothing is thrown,
        // so a caller must check for null before using the binding.
        return null;
    }

    /**
     * The layout named by a root view's tag "layout/<name>_0", or 0 if no binding layout has it.
     */
    int getLayoutId(String tag) {
        // A switch on a String calls hashCode on its selector, so a null tag would throw a
        // NullPointerException. Checking first turns a root view without a tag into the 0 result
        // instead.
        if (tag == null) {
            // 0 works as "not found" because Android never assigns 0 as a resource id, and
            // getDataBinder has no case for it.
            return 0;
        }
        // Matching is exact and case-sensitive on the whole string. "layout/activity_about_0"
        // gives R.layout.activity_about, but "activity_about_0" without the prefix,
        // "layout/activity_about_1" or a trailing space all give 0.
        switch (tag) {
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_collect_0":
                return R.layout.activity_collect;
            case "layout/activity_create_room_0":
                return R.layout.activity_create_room;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            case "layout/activity_follow_0":
                // The tag carries the layout file name, not the class name:
                // "layout/activity_follow_0" maps to activity_follow, which getDataBinder binds
                // with FollowBinding.
                return R.layout.activity_follow;
            case "layout/activity_forget_0":
                return R.layout.activity_forget;
            case "layout/activity_history_0":
                return R.layout.activity_history;
            case "layout/activity_home_pager_0":
                return R.layout.activity_home_pager;
            case "layout/activity_information_0":
                return R.layout.activity_information;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_meeting_0":
                return R.layout.activity_meeting;
            case "layout/activity_meeting_room_list_0":
                return R.layout.activity_meeting_room_list;
            case "layout/activity_message_0":
                return R.layout.activity_message;
            case "layout/activity_modify_password_0":
                return R.layout.activity_modify_password;
            case "layout/activity_poi_list_0":
                return R.layout.activity_poi_list;
            case "layout/activity_post_detail_0":
                return R.layout.activity_post_detail;
            case "layout/activity_product_info_0":
                return R.layout.activity_product_info;
            case "layout/activity_product_list_0":
                return R.layout.activity_product_list;
            case "layout/activity_register_0":
                // Whole-string matching keeps related tags apart: "layout/activity_register_0"
                // gives activity_register even though activity_register_success and
                // activity_register_validate_phone share its start.
                return R.layout.activity_register;
            case "layout/activity_register_success_0":
                return R.layout.activity_register_success;
            case "layout/activity_register_validate_phone_0":
                return R.layout.activity_register_validate_phone;
            case "layout/activity_release_travel_0":
                return R.layout.activity_release_travel;
            case "layout/activity_release_travel_desc_0":
                return R.layout.activity_release_travel_desc;
            case "layout/activity_release_travel_success_0":
                return R.layout.activity_release_travel_success;
            case "layout/activity_route_navi_0":
                return R.layout.activity_route_navi;
            case "layout/activity_route_planner_0":
                return R.layout.activity_route_planner;
            case "layout/activity_route_trail_0":
                return R.layout.activity_route_trail;
            case "layout/activity_route_trail_detail_0":
                return R.layout.activity_route_trail_detail;
            case "layout/activity_search_post_0":
                return R.layout.activity_search_post;
            case "layout/activity_search_product_0":
                return R.layout.activity_search_product;
            case "layout/activity_search_route_0":
                return R.layout.activity_search_route;
            case "layout/activity_sent_post_0":
                return R.layout.activity_sent_post;
            case "layout/activity_service_contract_0":
                return R.layout.activity_service_contract;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_sign_travel_0":
                return R.layout.activity_sign_travel;
            case "layout/activity_special_post_0":
                return R.layout.activity_special_post;
            case "layout/activity_theme_0":
                return R.layout.activity_theme;
            case "layout/activity_travel_0":
                return R.layout.activity_travel;
            case "layout/activity_travel_info_0":
                return R.layout.activity_travel_info;
            case "layout/activity_travel_personnel_0":
                return R.layout.activity_travel_personnel;
            case "layout/activity_travel_post_0":
                return R.layout.activity_travel_post;
            case "layout/activity_user_info_0":
                return R.layout.activity_user_info;
            case "layout/activity_view_pager_browser_0":
                return R.layout.activity_view_pager_browser;
            case "layout/activity_wei_bo_detail_0":
                // Tags keep the layout's wei_bo spelling. "layout/activity_wei_bo_detail_0"
                // resolves, while "layout/activity_weibo_detail_0" returns 0.
                return R.layout.activity_wei_bo_detail;
            case "layout/activity_wei_bo_home_page_0":
                return R.layout.activity_wei_bo_home_page;
            case "layout/activity_weibo_0":
                return R.layout.activity_weibo;
            case "layout/activity_write_wei_bo_0":
                return R.layout.activity_write_wei_bo;
            case "layout/dialog_manage_member_0":
                return R.layout.dialog_manage_member;
            case "layout/dialog_meeting_user_0":
                return R.layout.dialog_meeting_user;
            case "layout/dialog_post_comment_0":
                return R.layout.dialog_post_comment;
            case "layout/dialog_share_0":
                return R.layout.dialog_share;
            case "layout/dialog_travel_action_0":
                return R.layout.dialog_travel_action;
            case "layout/dialog_weibo_comment_0":
                return R.layout.dialog_weibo_comment;
            case "layout/dialog_wheel_style_0":
                return R.layout.dialog_wheel_style;
            case "layout/fm_forum_0":
                return R.layout.fm_forum;
            case "layout/fm_forum_page_0":
                return R.layout.fm_forum_page;
            case "layout/fm_index_0":
                return R.layout.fm_index;
            case "layout/fm_mall_0":
                return R.layout.fm_mall;
            case "layout/fm_mine_0":
                // The tag "layout/fm_mine_0" resolves to R.layout.fm_mine, whose binding class is
                // FragmentMineBinding, so the tag cannot be built from the class name.
                return R.layout.fm_mine;
            case "layout/fm_post_0":
                return R.layout.fm_post;
            case "layout/fm_travel_0":
                return R.layout.fm_travel;
            case "layout/fm_weibo_0":
                return R.layout.fm_weibo;
            case "layout/include_meeting_bottom_0":
                return R.layout.include_meeting_bottom;
            case "layout/include_no_comment_0":
                return R.layout.include_no_comment;
            case "layout/include_post_detail_0":
                return R.layout.include_post_detail;
            case "layout/include_route_default_0":
                return R.layout.include_route_default;
            case "layout/include_route_info_0":
                return R.layout.include_route_info;
            case "layout/include_route_navi_0":
                return R.layout.include_route_navi;
            case "layout/include_special_header_0":
                return R.layout.include_special_header;
            case "layout/include_weibo_detail_0":
                return R.layout.include_weibo_detail;
            case "layout/include_weibo_header_0":
                return R.layout.include_weibo_header;
            case "layout/item_address_tip_0":
                return R.layout.item_address_tip;
            case "layout/item_follow_0":
                return R.layout.item_follow;
            case "layout/item_hot_special_0":
                return R.layout.item_hot_special;
            case "layout/item_hot_travels_0":
                return R.layout.item_hot_travels;
            case "layout/item_mall_product_0":
                return R.layout.item_mall_product;
            case "layout/item_manage_member_0":
                return R.layout.item_manage_member;
            case "layout/item_meeting_member_0":
                return R.layout.item_meeting_member;
            case "layout/item_meeting_room_0":
                return R.layout.item_meeting_room;
            case "layout/item_message_0":
                return R.layout.item_message;
            case "layout/item_poi_0":
                return R.layout.item_poi;
            case "layout/item_post_comment_0":
                return R.layout.item_post_comment;
            case "layout/item_product_list_0":
                return R.layout.item_product_list;
            case "layout/item_route_path_0":
                return R.layout.item_route_path;
            case "layout/item_search_0":
                return R.layout.item_search;
            case "layout/item_theme_post_0":
                return R.layout.item_theme_post;
            case "layout/item_track_0":
                return R.layout.item_track;
            case "layout/item_travel_0":
                return R.layout.item_travel;
            case "layout/item_travel_personnel_0":
                return R.layout.item_travel_personnel;
            case "layout/item_weibo_0":
                return R.layout.item_weibo;
            case "layout/item_weibo_comment_0":
                // Each tag here must name a layout that also has a case in getDataBinder;
                // otherwise its id resolves but binding yields null.
                return R.layout.item_weibo_comment;
        }
        // Any non-null tag not listed above lands here, for example one with a suffix other than
        // _0 or one that names a layout absent from this table.
        return 0;
    }
}
