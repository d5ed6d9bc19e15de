/*
 * Fetches the home tab's data sets over HTTP with OkGo and hands each result to the
 * onRequestCallback held by a lazily created singleton. Each fetch method copies the current
 * callback, sends one request tagged with this manager, and maps OkGo's events onto that callback.
 * Start becomes onLoading, a parsed body becomes onRequest with a TYPE_ constant as position, and
 * a failure becomes onError with the response message. Receivers tell the data sets apart by that
 * position. isinit is the only other state, used by the video recommendation request to accept one
 * cached reply.
 */
package com.sylerel.QHJY.manager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sylerel.QHJY.ApiConfig;
import com.sylerel.QHJY.bean.BannerBean;
import com.sylerel.QHJY.bean.CalendarData;
import com.sylerel.QHJY.bean.CommentData;
import com.sylerel.QHJY.bean.FastNewsData;
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.bean.LiveData;
import com.sylerel.QHJY.bean.RateData;
import com.sylerel.QHJY.bean.RecentBean;
import com.sylerel.QHJY.bean.RecommendData;
import com.sylerel.QHJY.callback.JsonCallback;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.sylerel.QHJY.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取tab页中数据
 */
public class HomeManager {

    /**
     * Created on the first call to getInstance, without locking, and never cleared in this class.
     */
    private static HomeManager instance;
    /**
     * The callback for the next request. Each get method keeps the one set when it is called, so
     * every response reaches the page that asked. The raw type gives onRequest's mData no
     * compile-time type, so receivers cast it by the position argument.
     */
    onRequestCallback requestCallback;
    /**
     * Each constant is the position value passed to onRequest, telling the receiver which data set
     * and element type mData holds; three of them are public so code outside this class can
     * compare against them.
     */
    public static int TYPE_BANNER = 0x0;//banner
    private static int TYPE_CALENDAR = 0x1;//日历
    private static int TYPE_VIDEO_RECOMMEND = 0x2;//视频推荐
    private static int TYPE_VIDEO_NEWS = 0x3;//视频直播
    public static int TYPE_RECENT_NEWS = 0x4;//快讯
    private static int TYPE_FAST_NEWS = 0x5;//快速信息
    private static int TYPE_RATE_EXCAHNGE = 0x6;//外汇比价
    public static int TYPE_GLOABLA = 0x7;//全球市场


    public static HomeManager getInstance() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }

    /**
     * Replaces the callback for later requests. Passing null leaves them unreported, since every
     * call site checks for null first.
     */
    public void setRequestCallback(onRequestCallback callback) {
        this.requestCallback = callback;
    }

    //banner
    public void getBanner() {
        // The local shadows the field, so every requestCallback inside the anonymous class below
        // refers to this copy, not the field.
        final onRequestCallback requestCallback = this.requestCallback;
        // OkGo's tag lets callers cancel pending requests; every fetch uses this singleton as its
        // tag, so cancelling that tag stops all of them together.
        OkGo.<BannerBean>post(ApiConfig.banner)
                .tag(this)
                .execute(new JsonCallback<BannerBean>() {
                    @Override
                    public void onStart(Request<BannerBean, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<BannerBean> response) {
                        super.onSuccess(response);
                        // A success event with any status other than 200 fires no callback at all,
                        // so the receiver gets neither data nor an error; the other fetches check
                        // the same way, except getVideoRecommendNews, which has no check, and
                        // getGloabalNews, which shows a toast.
                        if (response.code() == 200) {
                            BannerBean bannerBean = response.body();
                            try {
                                // A null body or a null list from getData makes the next lines
                                // throw a NullPointerException, which the catch turns into
                                // onError.
                                List<BannerBean.DataBean> list = bannerBean.getData();
                                if (!list.isEmpty()) {
                                    // The first banner is dropped before delivery: a reply with
                                    // four items reaches the receiver as three, and an empty list
                                    // is passed on empty.
                                    list.remove(0);
                                }
                                if (requestCallback != null) {
                                    // This call is inside the try, so an exception thrown by the
                                    // receiver's own onRequest is also caught and reported back to
                                    // it through onError.
                                    requestCallback.onRequest(list, TYPE_BANNER);
                                }
                            } catch (Exception e) {
                                // Parse failures are logged and reported through onError.
                                e.printStackTrace();
                                if (requestCallback != null) {
                                    requestCallback.onError(response.message());
                                }
                            }
                        }
                    }

                    // Every fetch forwards OkGo's error event the same way, passing only the
                    // response message with no position, so the receiver cannot learn from onError
                    // alone which data set failed.
                    @Override
                    public void onError(Response<BannerBean> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }
                });
    }

    /**
     * Set after the first cached recommendation reply is delivered and never reset in this class;
     * since the manager is a singleton, later getVideoRecommendNews calls ignore cached replies
     * unless other code clears this public flag.
     */
    public boolean isinit;

    //财经日历
    public void getCalendarNews() {
        final onRequestCallback requestCallback = this.requestCallback;
        OkGo.<CalendarData>post(ApiConfig.calendar)
                .tag(this)
                .execute(new JsonCallback<CalendarData>() {
                    @Override
                    public void onStart(Request<CalendarData, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }

                    }

                    @Override
                    public void onSuccess(Response<CalendarData> response) {
                        super.onSuccess(response);
                        // A null body and a null list are handled differently: a null body throws
                        // inside the try and becomes onError, while a null list from getData is
                        // passed to onRequest as null.
                        if (response.code() == 200) {
                            CalendarData calendarData = response.body();
                            try {
                                List<CalendarData.DataBean> list = calendarData.getData();
                                if (requestCallback != null) {
                                    requestCallback.onRequest(list, TYPE_CALENDAR);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (requestCallback != null) {
                                    requestCallback.onError(response.message());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CalendarData> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }

                });
    }


    //视频直播间推荐
    public void getVideoRecommendNews(String url) {
        final onRequestCallback requestCallback = this.requestCallback;
        // Posts to the URL the caller supplies rather than to an ApiConfig entry.
        OkGo.<RecommendData>post(url)
                .tag(this)
                .execute(new JsonCallback<RecommendData>() {
                    @Override
                    public void onStart(Request<RecommendData, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<RecommendData> response) {
                        super.onSuccess(response);
                        // Unlike the other fetches, there is no status-code check, and the whole
                        // RecommendData body, not a list, is delivered, so the receiver casts
                        // mData to RecommendData.
                        RecommendData liveData = response.body();
                        // Exceptions here, including any thrown by the receiver, are only printed;
                        // no onError follows.
                        try {
                            if (requestCallback != null) {
                                requestCallback.onRequest(liveData, TYPE_VIDEO_RECOMMEND);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // When OkGo serves a reply from its cache, the first one is routed through
                    // onSuccess so the receiver sees it like fresh data, and isinit then blocks
                    // every later cached reply.
                    @Override
                    public void onCacheSuccess(Response<RecommendData> response) {
                        super.onCacheSuccess(response);
                        if (!isinit) {
                            onSuccess(response);
                            isinit = true;
                        }

                    }

                    @Override
                    public void onError(Response<RecommendData> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }
                });
    }

    //视频直播
    public void getVideoNews(String url) {
        final onRequestCallback requestCallback = this.requestCallback;
        // Uses GET with the caller's URL, as getGloabalNews does; the other fetches POST.
        OkGo.<LiveData>get(url)
                .tag(this)
                .execute(new JsonCallback<LiveData>() {
                    @Override
                    public void onStart(Request<LiveData, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<LiveData> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            LiveData liveData = response.body();
                            try {
                                List<LiveData.DataBean> list = liveData.getData();
                                if (requestCallback != null) {
                                    requestCallback.onRequest(list, TYPE_VIDEO_NEWS);
                                }
                            } catch (Exception e) {
                                // A parse failure is reported through onError as well as logged.
                                if (requestCallback != null) {
                                    // Here onError is sent before the trace is printed, the
                                    // reverse of the other fetches; the outcome for the receiver
                                    // is the same.
                                    requestCallback.onError(response.message());
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LiveData> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }
                });
    }

    //快讯
    public void getRecentNews() {
        final onRequestCallback requestCallback = this.requestCallback;
        OkGo.<RecentBean>post(ApiConfig.recent_News)
                .tag(this)
                .execute(new JsonCallback<RecentBean>() {
                    @Override
                    public void onStart(Request<RecentBean, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<RecentBean> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            RecentBean liveData = response.body();
                            try {
                                // If getRoot returns null, getList throws and the catch reports
                                // onError; a null list from a non-null root is delivered as null.
                                RecentBean.RootBean root = liveData.getRoot();
                                List<RecentBean.RootBean.ListBean> list = root.getList();
                                if (requestCallback != null) {
                                    requestCallback.onRequest(list, TYPE_RECENT_NEWS);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (requestCallback != null) {
                                    requestCallback.onError(response.message());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RecentBean> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }

                });
    }

    //财经动态list
    public void getCjDpList() {
        final onRequestCallback requestCallback = this.requestCallback;
        OkGo.<CommentData>post(ApiConfig.cjdp)
                .tag(this)
                .execute(new JsonCallback<CommentData>() {
                    @Override
                    public void onStart(Request<CommentData, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<CommentData> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            CommentData dpData = response.body();
                            try {
                                List<CommentData.DataBean> dpList = dpData.getData();
                                if (requestCallback != null) {
                                    // Delivered with TYPE_VIDEO_NEWS, the position getVideoNews
                                    // also uses; mData here holds CommentData.DataBean items, not
                                    // LiveData.DataBean.
                                    requestCallback.onRequest(dpList, TYPE_VIDEO_NEWS);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (requestCallback != null) {
                                    requestCallback.onError(response.message());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CommentData> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }

                });
    }

    //快速信息
    public void getFastNews() {
        final onRequestCallback requestCallback = this.requestCallback;
        // The body is parsed straight into a list of FastNewsData, so the list itself is delivered
        // with no wrapper object to unpack.
        OkGo.<ArrayList<FastNewsData>>post(ApiConfig.fastNews)
                .tag(this)
                .execute(new JsonCallback<ArrayList<FastNewsData>>() {
                    @Override
                    public void onStart(Request<ArrayList<FastNewsData>, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<FastNewsData>> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            try {
                                ArrayList<FastNewsData> fastDataList = response.body();
                                if (requestCallback != null) {
                                    requestCallback.onRequest(fastDataList, TYPE_FAST_NEWS);
                                }
                            } catch (Exception e) {
                                // Failures here are only printed; unlike most fetches, the
                                // receiver gets no onError.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ArrayList<FastNewsData>> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }

                });
    }

    //外汇比价
    public void getRateList() {
        final onRequestCallback requestCallback = this.requestCallback;
        OkGo.<ArrayList<RateData>>post(ApiConfig.rate_exchange)
                .tag(this)
                .execute(new JsonCallback<ArrayList<RateData>>() {
                    @Override
                    public void onStart(Request<ArrayList<RateData>, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<RateData>> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            try {
                                // Follows the same pattern as getFastNews: the parsed
                                // ArrayList<RateData> body goes to the receiver unchanged, and a
                                // caught exception is only printed.
                                ArrayList<RateData> rateList = response.body();
                                if (requestCallback != null) {
                                    requestCallback.onRequest(rateList, TYPE_RATE_EXCAHNGE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ArrayList<RateData>> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }

                });
    }

    //全球大盘
    public void getGloabalNews(String url) {
        final onRequestCallback requestCallback = this.requestCallback;
        OkGo.<GlobalBean>get(url)
                .tag(this)
                .execute(new JsonCallback<GlobalBean>() {
                    @Override
                    public void onStart(Request<GlobalBean, ? extends Request> request) {
                        super.onStart(request);
                        if (requestCallback != null) {
                            requestCallback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<GlobalBean> response) {
                        super.onSuccess(response);
                        // This fetch has no try block: a null body makes hb.getData() throw here,
                        // and the receiver's onError is not called from this branch.
                        if (response.code() == 200) {
                            GlobalBean hb = response.body();
                            List<GlobalBean.DataBean> dataList = hb.getData();
                            if (requestCallback != null) {
                                requestCallback.onRequest(dataList, TYPE_GLOABLA);
                            }
                        } else {
                            // A non-200 success is shown to the user as a toast with the response
                            // message, where the other fetches stay silent; the receiver gets no
                            // callback.
                            ToastUtil.showToast(response.message());
                        }
                    }

                    @Override
                    public void onError(Response<GlobalBean> response) {
                        super.onError(response);
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }

                });

    }
}
