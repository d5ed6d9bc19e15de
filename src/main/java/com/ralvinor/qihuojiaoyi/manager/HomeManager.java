/*
 * Fetches home-screen data over HTTP with OkGo and hands each parsed result to an
 * onRequestCallback: banners, a calendar, video and news lists, comments, fast news, exchange
 * rates and global news. A caller sets the callback with setRequestCallback and then calls a get
 * method. When each request starts, the callback gets onLoading; on success it gets onRequest with
 * the data and a TYPE_ constant, and on failure it gets onError with the response message. All
 * requests are tagged with this one shared manager, and the isinit flag is shared by every
 * video-recommendation request.
 */
package com.ralvinor.qihuojiaoyi.manager;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class HomeManager {
    private static HomeManager instance;
    /**
     * These integers travel with each result so one callback can tell which request produced the
     * data; only some are public, and the private ones can be matched outside this class only by
     * their numeric value.
     */
    public static int TYPE_BANNER = 0;
    private static int TYPE_CALENDAR = 1;
    private static int TYPE_VIDEO_RECOMMEND = 2;
    private static int TYPE_VIDEO_NEWS = 3;
    public static int TYPE_RECENT_NEWS = 4;
    private static int TYPE_FAST_NEWS = 5;
    private static int TYPE_RATE_EXCAHNGE = 6;
    public static int TYPE_GLOABLA = 7;
    /**
     * Creates the manager on the first call and returns that same object on every later call.
     */
    public static HomeManager getInstance() {
        if (instance == null) {
            instance = new HomeManager();
        }
        return instance;
    }
    /**
     * Starts false and is set true the first time any recommendation request delivers cached data;
     * nothing resets it, so cache hits on later recommendation requests are ignored.
     */
    public boolean isinit;
    // The callback for the next request; each get method keeps the one set when it is called.
    onRequestCallback requestCallback;

    /**
     * Affects only requests started after this call; setting null lets later requests run without
     * reporting anything.
     */
    public void setRequestCallback(onRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    /**
     * Each call starts a new request, so calling twice gives two onLoading calls and two results,
     * in whatever order the responses arrive.
     */
    public void getBanner() {
        final onRequestCallback requestCallback = this.requestCallback;
        // Tagging with the manager lets all pending requests be cancelled together through OkGo's
        // cancel-by-tag.
        PostRequest<BannerBean> bannerRequest = OkGo.<BannerBean>post(ApiConfig.banner).tag(this);
        bannerRequest.execute(new JsonCallback<BannerBean>() {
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
                // Only a 200 status produces a result; a successful response with any other code
                // calls neither onRequest nor onError.
                if (response.code() == 200) {
                    BannerBean bannerBean = response.body();
                    try {
                        List<BannerBean.DataBean> list = bannerBean.getData();
                        // The first banner entry is dropped before delivery, so five entries from
                        // the server reach the callback as four; the empty check stops remove(0)
                        // from throwing on an empty list.
                        if (!list.isEmpty()) {
                            list.remove(0);
                        }
                        if (requestCallback != null) {
                            requestCallback.onRequest(list, TYPE_BANNER);
                        }

                    } catch (Exception e) {
                        // A null body or a null data list ends up here and is reported as an error
                        // carrying the HTTP message.
                        e.printStackTrace();
                        if (requestCallback != null) {
                            requestCallback.onError(response.message());
                        }
                    }
                }

            }

            @Override
            public void onError(Response<BannerBean> response) {
                super.onError(response);
                if (requestCallback != null) {
                    // Network and parse failures arrive here, and the callback receives only the
                    // response message, not the response itself.
                    requestCallback.onError(response.message());
                }
            }
        });
    }

    public void getCalendarNews() {
        final onRequestCallback requestCallback = this.requestCallback;
        PostRequest<CalendarData> calendarRequest = OkGo.<CalendarData>post(ApiConfig.calendar).tag(this);
        calendarRequest.execute(new JsonCallback<CalendarData>() {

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
                if (response.code() == 200) {
                    CalendarData calendarData = response.body();
                    try {
                        // The list is passed on as it is, even when empty; only an exception while
                        // reading the body, such as a null body, turns into onError.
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

    public void getVideoRecommendNews(String url) {
        final onRequestCallback requestCallback = this.requestCallback;
        // The caller supplies the URL, so one method can serve several feeds, and every result
        // still carries TYPE_VIDEO_RECOMMEND.
        PostRequest<RecommendData> liveRequest = OkGo.<RecommendData>post(url).tag(this);
        liveRequest.execute(new JsonCallback<RecommendData>() {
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

                // There is no status check here: the whole RecommendData body, not a list, is
                // delivered, and the catch only logs, so a callback that throws produces no
                // onError.
                RecommendData liveData = response.body();
                try {
                    if (requestCallback != null) {
                        requestCallback.onRequest(liveData, TYPE_VIDEO_RECOMMEND);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<RecommendData> response) {
                super.onCacheSuccess(response);
                // cached data is delivered only once, before the first network result
                if (!isinit) {
                    // Reuses onSuccess, so cached data reaches the callback with the same
                    // TYPE_VIDEO_RECOMMEND tag as network data.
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


    public void getVideoNews(String url) {
        final onRequestCallback requestCallback = this.requestCallback;
        // Sends a GET to the caller's URL, whereas most methods here POST to fixed ApiConfig
        // endpoints.
        GetRequest<LiveData> liveRequest = OkGo.<LiveData>get(url).tag(this);
        liveRequest.execute(new JsonCallback<LiveData>() {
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
                        // An exception while reading the list, such as one from a null body,
                        // reports onError before the stack trace is logged.
                        List<LiveData.DataBean> list = liveData.getData();
                        if (requestCallback != null) {
                            requestCallback.onRequest(list, TYPE_VIDEO_NEWS);
                        }

                    } catch (Exception e) {
                        if (requestCallback != null) {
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

    public void getRecentNews() {
        final onRequestCallback requestCallback = this.requestCallback;
        // Posts to the fixed recent-news endpoint, and its results use the public
        // TYPE_RECENT_NEWS, so callers can match them by name.
        PostRequest<RecentBean> recentRequest = OkGo.<RecentBean>post(ApiConfig.recent_News).tag(this);
        recentRequest.execute(new JsonCallback<RecentBean>() {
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
                        // The list sits one level down, under root; a missing body or root throws
                        // and is reported through onError.
                        RecentBean.RootBean rootBean = liveData.getRoot();
                        List<RecentBean.RootBean.ListBean> list = rootBean.getList();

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

    public void getCjDpList() {//获取财经点评信息
        final onRequestCallback requestCallback = this.requestCallback;
        PostRequest<CommentData> liveRequest = OkGo.<CommentData>post(ApiConfig.cjdp).tag(this);
        liveRequest.execute(new JsonCallback<CommentData>() {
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
                            // The comment list is tagged TYPE_VIDEO_NEWS, the same value
                            // getVideoNews uses, so a shared callback can tell the two apart only
                            // by the element type of the list.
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

    public void getFastNews() {
        final onRequestCallback requestCallback = this.requestCallback;
        PostRequest<ArrayList<FastNewsData>> liveRequest = OkGo.<ArrayList<FastNewsData>>post(ApiConfig.fastNews).tag(this);
        liveRequest.execute(new JsonCallback<ArrayList<FastNewsData>>() {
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
                        // The body is already a list and is delivered as it is; the catch only
                        // logs, so a callback that throws produces no onError.
                        ArrayList<FastNewsData> fastDataList = response.body();

                        if (requestCallback != null) {
                            requestCallback.onRequest(fastDataList, TYPE_FAST_NEWS);
                        }

                    } catch (Exception e) {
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

    public void getRateList() {
        final onRequestCallback requestCallback = this.requestCallback;
        // Results are tagged TYPE_RATE_EXCAHNGE, which is private like the fast-news and calendar
        // types, so a receiver elsewhere must match it as 6.
        PostRequest<ArrayList<RateData>> liveRequest = OkGo.<ArrayList<RateData>>post(ApiConfig.rate_exchange).tag(this);
        liveRequest.execute(new JsonCallback<ArrayList<RateData>>() {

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
                        ArrayList<RateData> rateList = response.body();

                        if (requestCallback != null) {
                            // As with fast news, a null body is passed straight through, and an
                            // exception here is only logged.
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

    public void getGloabalNews(String url) {
        final onRequestCallback requestCallback = this.requestCallback;
        GetRequest<GlobalBean> liveRequest = OkGo.<GlobalBean>get(url).tag(this);
        liveRequest.execute(new JsonCallback<GlobalBean>() {
            @Override
            public void onSuccess(Response<GlobalBean> response) {
                super.onSuccess(response);
                // A successful reply with a status other than 200 shows the response message as a
                // toast instead of calling onError.
                if (response.code() == 200) {
                    GlobalBean hb = response.body();
                    List<GlobalBean.DataBean> list = hb.getData();
                    if (requestCallback != null) {
                        // The data list is passed on unchecked and may be null or empty.
                        requestCallback.onRequest(list, TYPE_GLOABLA);
                    }

                } else {
                    ToastUtil.showToast(response.message());
                }

            }

            // This is declared after onSuccess, but OkGo still calls it first, when the request
            // starts.
            @Override
            public void onStart(Request<GlobalBean, ? extends Request> request) {
                super.onStart(request);
                if (requestCallback != null) {
                    requestCallback.onLoading();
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
