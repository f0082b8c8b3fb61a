/*
 * Declares the server actions the app calls through Retrofit, one method per endpoint, each
 * returning a Call that the caller executes or enqueues to get the response converted into the
 * named bean type. The POST methods take a ready-made RequestBody, so building and encoding the
 * request fields is the caller's job. The GET methods pass their values as query parameters
 * instead. Paths without a scheme are resolved against the Retrofit base URL, while GetArticleList
 * and GetArticle give full URLs and so reach a separate host. Many actions share CodeBean as their
 * result type.
 */
package com.example.net;

import com.example.Bean.BalanceBean;
import com.example.Bean.CarInfoBean;
import com.example.Bean.CarNoBean;
import com.example.Bean.CarTypeBean;
import com.example.Bean.CodeBean;
import com.example.Bean.CouponsBean;
import com.example.Bean.CouponsBuyBean;
import com.example.Bean.CouponsQRCodeBean;
import com.example.Bean.CouponsReceiveBean;
import com.example.Bean.EditImageBean;
import com.example.Bean.LoginBean;
import com.example.Bean.NoticeBean;
import com.example.Bean.NoticeDetailBean;
import com.example.Bean.ParkDetailBean;
import com.example.Bean.ParkPriceBean;
import com.example.Bean.ParkRecordBean;
import com.example.Bean.ParkingPayBean;
import com.example.Bean.PersonalInfoBean;
import com.example.Bean.QRCodeBean;
import com.example.Bean.RemoteListBean;
import com.example.Bean.SearchUseParkPlaceBean;
import com.example.Bean.TruckSpaceBean;
import com.example.Bean.VersionBean;
import com.example.Bean.WalletPayBean;
import com.example.activity.ParkNoBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RequestApi {

    //发送验证码
    @POST("User/SendSms")
    Call<CodeBean> sendCode(@Body RequestBody body);

    //验证码登录
    @POST("User/LoginAndRegister")
    Call<LoginBean> getLoginCode(@Body RequestBody body);

    //注册
    @POST("User/RegisterMobilePassword")
    Call<CodeBean> getRegisterMobilePassword(@Body RequestBody body);

    //账号密码登录
    @POST("User/LoginMobilePassword")
    Call<LoginBean> getLoginPassword(@Body RequestBody body);

    //获取二维码
    @POST("QRCode/Query")
    Call<QRCodeBean> getQuery(@Body RequestBody body);

    //车种
    @GET("CarType/Query")
    Call<CarTypeBean> getCarType(@Query("parkId") String s);

    //查询停车场
    @GET("Park/Query")
    Call<ParkDetailBean> getUseParking();

    //查询指定车位数量
    @GET("ParkPlace/QueryByParkId")
    Call<TruckSpaceBean> getAppoint(@Query("id") String s);

    //解绑停车场管理
    @POST("Park/ParkAdminUnbind")
    Call<CodeBean> getParkAdminUnbind(@Body RequestBody body);

    //使用车位
    @POST("ParkPlace/Use")
    Call<CodeBean> getUseParkPlace(@Body RequestBody body);

    //取消使用车位
    @POST("ParkPlace/Cancel")
    Call<CodeBean> getCancelParkPlace(@Body RequestBody body);

    //更改使用车辆号
    @POST("ParkPlace/ChangeReserve")
    Call<CodeBean> getChangeReserve(@Body RequestBody body);

    //搜索使用停车场列表
    @POST("ParkPlace/SearchUse")
    Call<SearchUseParkPlaceBean> getSearchUse(@Body RequestBody body);

    //自动使用指定数量车位
    @POST("ParkPlace/AutoReserve")
    Call<CodeBean> getAutoReservePlace(@Body RequestBody body);

    //查询车位使用记录
    @POST("User/QueryReserveRecord")
    Call<ParkRecordBean> getReserveRecord(@Body RequestBody body);

    //修改密码
    @POST("User/UpdatePassword")
    Call<CodeBean> getUpdatePassword(@Body RequestBody body);

    //获取软件版本信息
    @POST("AppVersion/Get")
    Call<VersionBean> getAppVersion(@Body RequestBody body);

    //查询用户下所有车牌
    @POST("User/QueryCar")
    Call<CarNoBean> GetQueryCar(@Body RequestBody body);

    //删除车牌
    @POST("User/RemoveCar")
    Call<CodeBean> GetRemoveCar(@Body RequestBody body);

    //添加车牌
    @POST("User/CreateCar")
    Call<CodeBean> GetCreateCar(@Body RequestBody body);

    //通知完成充值
    @POST("User/CompleteInvest")
    Call<CodeBean> getCompleteInvest(@Body RequestBody body);

    //创建充值订单
    @POST("User/CreateInvest")
    Call<WalletPayBean> getCreateInvest(@Body RequestBody body);

    //通知完成支付
    @POST("User/CompleteOrder")
    Call<CodeBean> getCompleteOrder(@Body RequestBody body);

    //提交个人信息
    @POST("User/EditInfo")
    Call<CodeBean> GetEditInfo(@Body RequestBody body);

    //绑定为停车场管理
    @POST("Park/ParkAdminBindings")
    Call<CodeBean> getParkAdminBindings(@Body RequestBody body);

    //绑定为商店管理
    @POST("Shop/ShopAdminBindings")
    Call<CodeBean> getShopAdminBindings(@Body RequestBody body);

    //解绑为商店管理
    @POST("Shop/ShopAdminUnbind")
    Call<CodeBean> getShopAdminUnbind(@Body RequestBody body);

    //查询某张优惠券的领取信息
    @POST("Shop/QueryReceive")
    Call<CouponsReceiveBean> GetQueryReceive(@Body RequestBody body);

    //查询某张优惠券的购买记录
    @POST("Shop/QueryOrder")
    Call<CouponsBuyBean> GetQueryOrder(@Body RequestBody body);

    //查询停车场的通道列表以及通道状态
    @POST("ParkAdmin/QueryChannel")
    Call<RemoteListBean> GetQueryChannel(@Body RequestBody body);

    //控制闸机,开、关
    @POST("ParkAdmin/OpenGate")
    Call<CodeBean> GetOpenGate(@Body RequestBody body);

    //获取优惠券对应的二维码字符串
    @POST("ShopCoupon/GetCouponUrl")
    Call<CouponsQRCodeBean> GetCouponUrl(@Body RequestBody body);

//    添加通道
    @POST("ParkAdmin/CreateParkCar")
    Call<CodeBean> GetCreateParkCar(@Body RequestBody body);

//    删除通道
    @POST("ParkAdmin/RemoveParkCar")
    Call<CodeBean> GetRemoveParkCar(@Body RequestBody body);

//    修改通道
    @POST("ParkAdmin/EditParkCar")
    Call<CodeBean> GetEditParkCar(@Body RequestBody body);

//    查询用户的余额
    @POST("User/GetPrice")
    Call<BalanceBean> GetPrice(@Body RequestBody body);

    //发送控制请求
    @POST("IOT/Common")
    Call<CodeBean> getCommon(@Body RequestBody body);

//    查询停车场车辆出入记录
    @POST("ParkAdmin/QueryCar")
    Call<CarInfoBean> GetQueryCarList(@Body RequestBody body);

//    查询优惠券
    @POST("User/QueryCoupon")
    Call<CouponsBean> GetQueryCoupon(@Body RequestBody body);

//    获取停车场管理员信息
    @POST("User/RefParkAdminInfo")
    Call<ParkNoBean> GetRefParkAdminInfo(@Body RequestBody body);

//    获取个人信息
    @POST("User/RefInfo")
    Call<PersonalInfoBean> GetRefInfo(@Body RequestBody body);

//    创建优惠券购买订单
    @POST("ShopCoupon/CreateShopOrder")
    Call<ParkingPayBean> GetCreateShopOrder(@Body RequestBody body);

//    领取优惠券
    @POST("ShopCoupon/ReceiveCoupon")
    Call<CodeBean> GetReceiveCoupon(@Body RequestBody body);

    //    处理支付结果
    @POST("Order/PaymentNotice")
    Call<CodeBean> PaymentNotice(@Body RequestBody body);

//    文章检索
    @GET("http://203.0.113.1:8083/article/list")
    Call<NoticeBean> GetArticleList(@Query("title")String str);

//    获取文章
    @GET("http://203.0.113.1:8083/article")
    Call<NoticeDetailBean> GetArticle(@Query("id")String id);

//    根据车牌获取车位信息
    @POST("Order/GetParkByCarNum")
    Call<ParkPriceBean> GetParkByCarNum(@Body RequestBody body);

//    创建停车订单
    @POST("Order/CreateParkOrder")
    Call<ParkingPayBean> getCreateParkOrder(@Body RequestBody body);

//    人像图片上传
    @Multipart
    @POST("User/EditImage")
    Call<EditImageBean> uploadPhoto(@Part List<MultipartBody.Part> parts);

}
