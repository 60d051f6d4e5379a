/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation in
 * ApiClient.createApiService. Every path is relative to ApiClient's base URL, and every call is a
 * POST. Form methods send each map entry as a URL-encoded field, while multipart methods send a
 * list of parts such as those from MultipartUtils. Each reply is read by GsonResponseBodyConverter
 * into a BaseModel whose data is a single object, a bare list, a PageModel of a list, or a String.
 * RxTransformers.applySchedulers unwraps that data, and an Observable sends nothing until
 * subscribed.
 */
package com.global.motortravel.network;

import com.global.motortravel.model.ForumPlate;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.IndexInfo;
import com.global.motortravel.model.MessageInfo;
import com.global.motortravel.model.PostComment;
import com.global.motortravel.model.PostDetailInfo;
import com.global.motortravel.model.ProductDetail;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.TrackCount;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.model.TravelUser;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.model.base.BaseModel;
import com.global.motortravel.model.base.PageModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * retrofit api interface service.
 */
public interface ApiService {
    /**
     * Data is one IndexInfo, not paged; after applySchedulers the subscriber receives the
     * IndexInfo itself.
     */
    @FormUrlEncoded
    @POST("index")
    Observable<BaseModel<IndexInfo>> getIndex(@FieldMap Map<String, Object> parameters);

    /**
     * Multipart: files and text fields travel together as parts, and the reply data is only a
     * String.
     */
    @Multipart
    @POST("TrackCreate")
    Observable<BaseModel<String>> createTrack(@Part List<MultipartBody.Part> parameters);

    /**
     * Paged list: the PageModel wrapper sits between BaseModel and the TrackInfo list.
     */
    @FormUrlEncoded
    @POST("TrackList")
    Observable<BaseModel<PageModel<List<TrackInfo>>>> getTrackList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ForumSpecial")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getForumSpecial(@FieldMap Map<String, Object> parameters);

    /**
     * Same multipart shape and String data as createTrack.
     */
    @Multipart
    @POST("EventCreate")
    Observable<BaseModel<String>> createEvent(@Part List<MultipartBody.Part> parameters);

    @FormUrlEncoded
    @POST("IndexPost")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getIndexPosts(@FieldMap Map<String, Object> parameters);

    @Multipart
    @POST("WeiboCreate")
    Observable<BaseModel<String>> createWeibo(@Part List<MultipartBody.Part> parameters);

    /**
     * Unlike the forum post lists, this returns a bare List of ForumPlate with no PageModel.
     */
    @FormUrlEncoded
    @POST("ForumList")
    Observable<BaseModel<List<ForumPlate>>> getForumList(@FieldMap Map<String, Object> parameters);

    /**
     * The single parameter carries every part, files and text alike, as the other multipart
     * methods do.
     */
    @Multipart
    @POST("PostThreads")
    Observable<BaseModel<String>> postThread(@Part List<MultipartBody.Part> body);

    /**
     * A list from MultipartUtils.buildParts matches this parameter type directly.
     */
    @Multipart
    @POST("UploadAvatar")
    Observable<BaseModel<String>> uploadAvatar(@Part List<MultipartBody.Part> parts);

    /**
     * Several endpoints here return this same PageModel of ForumPost lists, so one list adapter
     * type can serve them all.
     */
    @FormUrlEncoded
    @POST("ForumPost")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getForumPosts(@FieldMap Map<String, Object> parameters);

    /**
     * Data is one PostDetailInfo; replies come from the separate paged ReplyList endpoint as
     * PostComment items.
     */
    @FormUrlEncoded
    @POST("PostDetail")
    Observable<BaseModel<PostDetailInfo>> getPostDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ReplyList")
    Observable<BaseModel<PageModel<List<PostComment>>>> getReplyList(@FieldMap Map<String, Object> parameters);

    /**
     * Data is a single PostComment, the same type that ReplyList pages hold.
     */
    @FormUrlEncoded
    @POST("PostReply")
    Observable<BaseModel<PostComment>> replyToPost(@FieldMap Map<String, Object> parameters);

    /**
     * Login, register, FindPwd and GetUserInfo all return a single UserInfo in data.
     */
    @FormUrlEncoded
    @POST("Login")
    Observable<BaseModel<UserInfo>> login(@FieldMap Map<String, Object> parameters);

    /**
     * Action endpoints like this return only a String in data; a refused action reaches the
     * subscriber as an error carrying the server msg.
     */
    @FormUrlEncoded
    @POST("Bookmark")
    Observable<BaseModel<String>> bookmarkPost(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("PostZam")
    Observable<BaseModel<String>> likePost(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ValidMobileAndSendCaptcha")
    Observable<BaseModel<String>> validateMobileAndSendCaptcha(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("sendCaptcha")
    Observable<BaseModel<String>> sendCaptcha(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("validCaptcha")
    Observable<BaseModel<String>> validateCaptcha(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("register")
    Observable<BaseModel<UserInfo>> register(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("FindPwd")
    Observable<BaseModel<UserInfo>> findPassword(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("GetUserInfo")
    Observable<BaseModel<UserInfo>> getUserInfo(@FieldMap Map<String, Object> parameters);

    /**
     * The goods lists, view history and shop bookmarks all share the PageModel of ProductInfo
     * shape.
     */
    @FormUrlEncoded
    @POST("ShopGoodsList")
    Observable<BaseModel<PageModel<List<ProductInfo>>>> getGoodsList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ShopGoodsRecommend")
    Observable<BaseModel<PageModel<List<ProductInfo>>>> getRecommendedGoods(@FieldMap Map<String, Object> parameters);

    /**
     * Detail uses its own ProductDetail type rather than ProductInfo.
     */
    @FormUrlEncoded
    @POST("ShopGoodsDetail")
    Observable<BaseModel<ProductDetail>> getGoodsDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ShopBookmark")
    Observable<BaseModel<String>> bookmarkGoods(@FieldMap Map<String, Object> parameters);

    /**
     * Returns an unpaged List of UserInfo, unlike FansList and FollowList.
     */
    @FormUrlEncoded
    @POST("GetUsersAvatarAndNickname")
    Observable<BaseModel<List<UserInfo>>> getUsersAvatarAndNickname(@FieldMap Map<String, Object> parameters);

    /**
     * Event lists and event detail both use TravelInfo; only the lists are paged.
     */
    @FormUrlEncoded
    @POST("EventList")
    Observable<BaseModel<PageModel<List<TravelInfo>>>> getEventList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("EventDetail")
    Observable<BaseModel<TravelInfo>> getEventDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("EventSign")
    Observable<BaseModel<String>> signEvent(@FieldMap Map<String, Object> parameters);

    /**
     * Weibo lists page WeiBoInfo, while WeiboReply returns one WeiboComment.
     */
    @FormUrlEncoded
    @POST("WeiboList")
    Observable<BaseModel<PageModel<List<WeiBoInfo>>>> getWeiboList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("WeiboReply")
    Observable<BaseModel<WeiboComment>> replyToWeibo(@FieldMap Map<String, Object> parameters);

    /**
     * Data is one TrackCount object.
     */
    @FormUrlEncoded
    @POST("TrackCount")
    Observable<BaseModel<TrackCount>> getTrackCount(@FieldMap Map<String, Object> parameters);

    /**
     * Attendees arrive as an unpaged List of TravelUser.
     */
    @FormUrlEncoded
    @POST("EventAttendList")
    Observable<BaseModel<List<TravelUser>>> getEventAttendees(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("EventCancel")
    Observable<BaseModel<String>> cancelEvent(@FieldMap Map<String, Object> parameters);

    /**
     * Data is a String; a non-success reply reaches the subscriber as an error rather than as
     * data.
     */
    @FormUrlEncoded
    @POST("EventCanBePost")
    Observable<BaseModel<String>> checkEventCanPost(@FieldMap Map<String, Object> parameters);

    /**
     * Posts written for one event (PostThreads with "eventId"), paged like ForumPost.
     */
    @FormUrlEncoded
    @POST("EventPostList")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getEventPosts(@FieldMap Map<String, Object> parameters);

    /**
     * Same paged TravelInfo shape as EventList, MyEventList and MyAttendEventList.
     */
    @FormUrlEncoded
    @POST("MyEventMark")
    Observable<BaseModel<PageModel<List<TravelInfo>>>> getMyEventBookmarks(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("EventBookmark")
    Observable<BaseModel<String>> bookmarkEvent(@FieldMap Map<String, Object> parameters);

    /**
     * Fans and follow lists both page UserInfo.
     */
    @FormUrlEncoded
    @POST("FansList")
    Observable<BaseModel<PageModel<List<UserInfo>>>> getFansList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("FollowList")
    Observable<BaseModel<PageModel<List<UserInfo>>>> getFollowList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("Follow")
    Observable<BaseModel<String>> followUser(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyFollowWeiboList")
    Observable<BaseModel<PageModel<List<WeiBoInfo>>>> getFollowedWeibos(@FieldMap Map<String, Object> parameters);

    /**
     * The count arrives as a String in data, so any numeric use needs parsing.
     */
    @FormUrlEncoded
    @POST("MyUnReadMsgCount")
    Observable<BaseModel<String>> getUnreadMessageCount(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("updatePwd")
    Observable<BaseModel<String>> updatePassword(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("Feedback")
    Observable<BaseModel<String>> submitFeedback(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ViewHistoryShopGoods")
    Observable<BaseModel<PageModel<List<ProductInfo>>>> getViewHistoryGoods(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("ViewHistoryForumPost")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getViewHistoryPosts(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyShopMark")
    Observable<BaseModel<PageModel<List<ProductInfo>>>> getMyShopBookmarks(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyBookmark")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getMyBookmarks(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyEventList")
    Observable<BaseModel<PageModel<List<TravelInfo>>>> getMyEvents(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyAttendEventList")
    Observable<BaseModel<PageModel<List<TravelInfo>>>> getMyAttendedEvents(@FieldMap Map<String, Object> parameters);

    /**
     * Both reply lists page MessageInfo.
     */
    @FormUrlEncoded
    @POST("MyWeiboReply")
    Observable<BaseModel<PageModel<List<MessageInfo>>>> getMyWeiboReplies(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyPostReply")
    Observable<BaseModel<PageModel<List<MessageInfo>>>> getMyPostReplies(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyWeiboList")
    Observable<BaseModel<PageModel<List<WeiBoInfo>>>> getMyWeibos(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("MyPostList")
    Observable<BaseModel<PageModel<List<ForumPost>>>> getMyPosts(@FieldMap Map<String, Object> parameters);

    /**
     * Returns a single UserInfo, like GetUserInfo.
     */
    @FormUrlEncoded
    @POST("updateUser")
    Observable<BaseModel<UserInfo>> updateUser(@FieldMap Map<String, Object> parameters);

    /**
     * Likes page UserInfo items; the comment list pages WeiboComment.
     */
    @FormUrlEncoded
    @POST("WeiboZamList")
    Observable<BaseModel<PageModel<List<UserInfo>>>> getWeiboLikes(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("WeiboCommentList")
    Observable<BaseModel<PageModel<List<WeiboComment>>>> getWeiboComments(@FieldMap Map<String, Object> parameters);

}
