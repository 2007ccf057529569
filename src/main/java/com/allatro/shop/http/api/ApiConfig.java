package com.allatro.shop.http.api;

import com.allatro.shop.app.JdhShopApplication;

/**
 * Addresses of the shop backend: API endpoints, H5 pages and the prefixes callers complete.
 * Every address derives from one setting, the system property "shop.api.base" (for example
 * "http://127.0.0.1:8080/"), read once when this class loads; unset, the shop API is
 * "https://api.shop.example/" and the update check "https://api.retail.example/".
 */
public class ApiConfig {
    /** Base of the shop API, ending in "/". */
    public static final String HOST = base("https://api.shop.example/");
    /** Base of the retail host (app version check), ending in "/". */
    public static final String RETAIL_HOST = base("https://api.retail.example/");

    private static final String API = HOST + "api/";
    private static final String H5 = HOST + "h5/";

    // Login, account and device
    public static final String CheckUserInfo = API + "Account/CheckUserInfo";
    public static final String LoginAccount = API + "Account/LoginAccount";
    public static final String AccountBind = API + "Account/AccountBind";
    public static final String IDCARD_HISTORAY = API + "Account/IDCardHistory";
    public static final String ID_CARD_CERTIFICATION = API + "Account/IDCardCertification";
    public static final String GetRetailerOpenid = API + "Retailer/GetRetailerOpenid";
    public static final String AUTH_LOGIN = API + "JdhTv/AuthLogin";
    public static final String SAVEORUPDATECLIENTID = API + "Push/SaveOrUpdateClientId";

    // Service expiry, shop, posters, wallet, upload
    public static final String PastDueInfo = API + "Supplier/PastDueInfo";
    public static final String ShopInfo = API + "Shop/ShopInfo";
    public static final String ZOLShopBGList = API + "Shop/ZOLShopBGList";
    public static final String ZOLCGetJdhPosterGoodsList = API + "Product/ZOLCGetJdhPosterGoodsList";
    public static final String ClubGetDistributionOrderList = API + "Distribution/ClubGetDistributionOrderList";
    public static final String QueryChargeHistory = API + "Wallet/QueryChargeHistory";
    public static final String UploadFilePath = API + "File/UploadFile";

    // UserService (older account API; replies carry error_code / flag)
    public static final String USER_LOGIN = HOST + "legacy/user/login";
    public static final String USER_LOGOUT = HOST + "legacy/user/logout";
    public static final String USER_VERIFICATION_CODE = HOST + "legacy/user/verificationCode";
    public static final String USER_LOAD_VERIFY_CODE = HOST + "legacy/user/loadVerifyCode";
    public static final String USER_SUBMIT_NEW_PASSWORD = HOST + "legacy/user/submitNewPassword";

    // Older dashboard endpoints (Constant.geturl appends "?token=...&app=1")
    public static final String UNREAD_NUM_URL = HOST + "legacy/member/unreadNum";
    public static final String SHOPDAYSDATA_URL = HOST + "legacy/shop/daysData";
    public static final String MEMBER_COUNT_URL = HOST + "legacy/member/count";
    public static final String SHOPORDERSTATUSSUMMARY_URL = HOST + "legacy/order/statusSummary";
    public static final String WAP_SHOPORDERSTATUSSUMMARY_URL = HOST + "legacy/wap/orderStatusSummary";
    public static final String BLIST_URL = HOST + "legacy/order/blist";
    // The token is appended to these
    public static final String SHOP_SELLER_URL = HOST + "legacy/shop/seller?token=";
    public static final String SHOP_BUYER_URL = HOST + "legacy/shop/buyer?token=";
    public static final String SHOP_QRCODE_URL = HOST + "legacy/shop/qrcode?token=";

    // H5 pages
    /** Prefix for relative page paths ("#/..." or "/#/..."); no trailing slash. */
    public static final String WEB_VIEW_URL = H5 + "wap";
    /** Shop (B) site; callers add "/index.html#/...", "?clubSN=" or "#/". */
    public static final String ZOLWEB_VIEW_URL_TOB = H5 + "tob";
    /** Customer (C) site. */
    public static final String ZOLWEB_VIEW_URL_TOC = H5 + "toc";
    /** Callers add the token, "&jdhVersion=2" and a hash path such as {@link #OrderList}. */
    public static final String ZOL_WEB_HEADER = ZOLWEB_VIEW_URL_TOB + "/index.html?token=";
    public static final String HELP_CENTER = H5 + "help/index.html";
    public static final String ZOLRegist = ZOLWEB_VIEW_URL_TOB + "/index.html#/register";
    public static final String ZOLFindPW = ZOLWEB_VIEW_URL_TOB + "/index.html#/findPassword";
    /** Callers add "UserSN=...". */
    public static final String UPDATE_SHOP_DATA = ZOLWEB_VIEW_URL_TOB + "/index.html#/EnterpriseInformation?";
    /** Paths for {@link #getH5Url(String)}. */
    public static final String REAL_NAME_PAGE = "tob/index.html#/realNameResult";
    public static final String ZOLChangePaymentPwd = "tob/index.html#/changePaymentPwd";
    public static final String ZOLDefaultLogo = HOST + "img/default_logo.png";

    // Hash paths after ZOL_WEB_HEADER + token + "&jdhVersion=2"
    public static final String OrderList = "#/orderManage/orderList";
    public static final String CustomerList = "#/customer/customerList";
    public static final String DistributionMarket = "#/distribution/market";
    public static final String ShopManage = "#/shopManage/index";
    public static final String MyWallet = "#/wallet/index";
    public static final String ParterList = "#/partner/partnerList";
    public static final String ZOLMessageNotice = "#/message/notice";
    public static final String GoodsManage = "#/goodsManage/goodsList";

    // Older pages; the token is appended
    public static final String ADDRESSLIST = WEB_VIEW_URL + "/#/seller/address?app=1&token=";
    public static final String SHOP_DISPLAY = WEB_VIEW_URL + "/#/seller/shopDisplay?app=1&token=";
    public static final String SHOP_CATEGORY = WEB_VIEW_URL + "/#/seller/shopCategory?app=1&token=";
    public static final String SHOP_DECORATION = WEB_VIEW_URL + "/#/seller/shopDecoration?app=1&token=";
    /** Callers add the token, then "&storeid=". */
    public static final String DIAN_PU = WEB_VIEW_URL + "/#/shop/index?app=1&token=";
    public static final String STOREPROMOTION = WEB_VIEW_URL + "/#/seller/promotion?app=1&token=";
    public static final String GOODSMAN = WEB_VIEW_URL + "/#/seller/goodsman?app=1&token=";
    public static final String BORDER = WEB_VIEW_URL + "/#/buyer/border?app=1&token=";
    public static final String ORDER_INDEX = WEB_VIEW_URL + "/#/buyer/morder?app=1&token=";
    public static final String MARKETING_ACTIVITIES = WEB_VIEW_URL + "/#/seller/marketing?app=1&token=";
    public static final String MY_CUSTOMER = WEB_VIEW_URL + "/#/seller/customer?app=1&token=";
    public static final String STOREDATA = WEB_VIEW_URL + "/#/seller/storeData?app=1&token=";
    public static final String MY_WALLET = WEB_VIEW_URL + "/#/seller/wallet?app=1&token=";
    public static final String DAIFUKUAN = WEB_VIEW_URL + "/#/buyer/border?type=10&app=1&token=";
    public static final String DAICAIGO = WEB_VIEW_URL + "/#/seller/order?type=10&app=1&token=";
    public static final String DAIFAHUO = WEB_VIEW_URL + "/#/seller/order?type=20&app=1&token=";
    public static final String SELLER = WEB_VIEW_URL + "/#/seller/home?app=1&token=";
    public static final String SELLER_ORDER = WEB_VIEW_URL + "/#/seller/order?type=0&app=1&token=";
    public static final String SELLRT_ORDER_TYPE = WEB_VIEW_URL + "/#/seller/order?app=1&token=";
    public static final String REFUND = WEB_VIEW_URL + "/#/buyer/refund?app=1&token=";
    public static final String SELLER_REFUND = WEB_VIEW_URL + "/#/seller/refund?app=1&token=";
    public static final String XINSHOU = HELP_CENTER + "#/novice?app=1&token=";

    // Order pages for posturl(String)
    public static final String ORDER_INDEX_1 = WEB_VIEW_URL + "/#/buyer/morder?type=10&app=1&token=";
    public static final String ORDER_INDEX_3 = WEB_VIEW_URL + "/#/buyer/morder?type=20&app=1&token=";
    public static final String ORDER_INDEX_4 = WEB_VIEW_URL + "/#/buyer/morder?type=30&app=1&token=";
    public static final String SELLRT_ORDER_TYPE_1 = WEB_VIEW_URL + "/#/seller/order?type=0&app=1&token=";
    public static final String SELLRT_ORDER_TYPE_2 = WEB_VIEW_URL + "/#/seller/order?type=10&app=1&token=";
    public static final String SELLRT_ORDER_TYPE_3 = WEB_VIEW_URL + "/#/seller/order?type=20&app=1&token=";
    public static final String SELLRT_ORDER_TYPE_4 = WEB_VIEW_URL + "/#/seller/order?type=30&app=1&token=";

    // Push targets; callers add an id, then "&app=1&token=" and the token
    public static final String BORDER_PUSH = WEB_VIEW_URL + "/#/buyer/borderDetail?id=";
    public static final String MORDER_PUSH = WEB_VIEW_URL + "/#/buyer/morderDetail?id=";
    public static final String ORDER_INDEX_PUSH = WEB_VIEW_URL + "/#/buyer/orderDetail?id=";
    public static final String SELLRT_ORDER_TYPE_PUSH = WEB_VIEW_URL + "/#/seller/orderDetail?id=";
    public static final String BUYER_BREFUND_PUSH = WEB_VIEW_URL + "/#/buyer/brefundDetail?id=";
    public static final String MREFUND_PUSH = WEB_VIEW_URL + "/#/buyer/mrefundDetail?id=";
    public static final String REFUND_PUSH = WEB_VIEW_URL + "/#/buyer/refundDetail?id=";
    public static final String SELLER_REFUND_PUSH = WEB_VIEW_URL + "/#/seller/refundDetail?id=";

    /**
     * The "more" page of the shop site for token (the "app"-prefixed one).
     */
    public static String getZolMoreTrueUrl(String token) {
        return ZOL_WEB_HEADER + token + "&jdhVersion=2#/more";
    }

    /**
     * The H5 page at path (relative to the H5 root, e.g. {@link #REAL_NAME_PAGE}).
     */
    public static String getH5Url(String path) {
        return H5 + path;
    }

    /**
     * url (ending in "token=") completed with the current token.
     */
    public static String posturl(String url) {
        return url + JdhShopApplication.getInstance().getToken();
    }

    private static String base(String defaultBase) {
        String base = System.getProperty("shop.api.base");
        if (base == null || base.isEmpty()) {
            return defaultBase;
        }
        return base.endsWith("/") ? base : base + "/";
    }
}
