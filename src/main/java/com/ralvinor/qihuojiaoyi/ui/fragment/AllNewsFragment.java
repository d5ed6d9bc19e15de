/*
 * Shows a news feed under a banner carousel, with four tiles that each open another screen. When
 * the fragment first becomes visible it registers itself as HomeManager's request callback and
 * asks for both the news list and the banner. Both results come back through onRequest, which
 * tells them apart by type: it either appends news to the list the adapter shows or fills and
 * starts the banner. A loading dialog is created in onLoading and dismissed by onRequest and
 * onError. Those two methods use the dialog, adapter and banner directly, so they rely on
 * onLoading and onCreateView having run first.
 */
package com.ralvinor.qihuojiaoyi.ui.fragment;

import com.sylerel.QHJY.ui.fragment.BaseFragment;
import com.sylerel.QHJY.ui.fragment.OnProcessFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralvinor.qihuojiaoyi.R;
import com.ralvinor.qihuojiaoyi.adapter.NewsAdapter;
import com.sylerel.QHJY.bean.BannerBean;
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.ralvinor.qihuojiaoyi.db.InForDbManager;
import com.ralvinor.qihuojiaoyi.manager.HomeManager;
import com.ralvinor.qihuojiaoyi.ui.activity.CalendarActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.MessageActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.NewsDetailActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.WHPJActivity;
import com.ralvinor.qihuojiaoyi.ui.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllNewsFragment extends BaseFragment implements onRequestCallback, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private NewsAdapter adapter;
    /**
     * The same list instance is handed to NewsAdapter and read by position in the item click
     * handler, so it is filled in place and never replaced.
     */
    private List<GlobalBean.DataBean> arrayList = new ArrayList<>();
    private View view;
    private OnProcessFragment loadingFragment;
    private Banner banner;

    /**
     * Set after the first inflation, so later onCreateView calls return the cached view instead of
     * inflating and wiring a second copy.
     */
    private boolean isInit = false;

    private LinearLayout llYwzx;
    private LinearLayout llCjkx;
    private LinearLayout llRl;
    private LinearLayout llHlhs;

    private HomeManager homeMgr;

    /**
     * The news request URL is stored in the arguments under "url" and read back in
     * onFirstUserVisible.
     */
    public static AllNewsFragment newInstance(String url) {
        AllNewsFragment fragment = new AllNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        String url = getArguments().getString("url");
         homeMgr = HomeManager.getInstance();
        // The callback is registered before either request starts, so the loading, result and
        // error calls for both the news and the banner reach this fragment.
        homeMgr.setRequestCallback(this);
        homeMgr.getGloabalNews(url);
        homeMgr.getBanner();
    }

    /**
     * Creates and shows the dialog only on the first call; later calls return the same instance
     * without showing it again, even if it was dismissed.
     */
    public OnProcessFragment getLoadingFragment() {
        if (loadingFragment == null) {
            loadingFragment = new OnProcessFragment();
            loadingFragment.show(getFragmentManager(), "");
        }
        return loadingFragment;
    }

    @Override
    public void onLoading() {
        loadingFragment = getLoadingFragment();
    }

    @Override
    public void onRequest(Object list, int type) {

        // Both the news and the banner results pass through here, so the dialog is dismissed only
        // while it is still attached.
        if (loadingFragment.isAdded()) {
            loadingFragment.dismiss();
        }
        // Any type other than TYPE_GLOABLA is treated as banner data.
        if (type == HomeManager.TYPE_GLOABLA) {

            List<GlobalBean.DataBean> dataList = (List<GlobalBean.DataBean>) list;
            // News is appended to what the list already holds; nothing here clears it first.
            arrayList.addAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            final List<BannerBean.DataBean> bannerList = (List<BannerBean.DataBean>) list;

            // Titles and images are built in bannerList order, so a slide's click position can be
            // used directly as an index into bannerList.
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> imageList = new ArrayList<>();
            for (BannerBean.DataBean db : bannerList) {
                imageList.add(db.getThumb());
                titleList.add(db.getTitle());
            }
            banner.setBannerTitles(titleList);
            banner.setImages(imageList);
            banner.start();//设置图片轮播
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes bannerList, which the listener captured as a
                    // final local when this result arrived.
                    BannerBean.DataBean bean = bannerList.get(position);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        // Unlike onRequest, this dismisses without an isAdded check.
        loadingFragment.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (!isInit) {
            // The layout is inflated with a null parent, so it is not attached to the container
            // and the container's layout params are not applied to its root.
            view = inflater.inflate(R.layout.fragment_all_news, null);
            initListView();
            isInit = true;
        }
        return view;
    }

    private void initListView() {
        llYwzx = view.findViewById(R.id.ll_ywzx);
        llCjkx = view.findViewById(R.id.ll_cjkx);
        llRl = view.findViewById(R.id.ll_rl);
        llHlhs = view.findViewById(R.id.ll_hlhs);
        banner = view.findViewById(R.id.banner);

        llYwzx.setOnClickListener(this);
        llCjkx.setOnClickListener(this);
        llRl.setOnClickListener(this);
        llHlhs.setOnClickListener(this);

        mRecyclerView = view.findViewById(R.id.mRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter wraps arrayList itself, so onRequest only needs notifyDataSetChanged after
        // adding to it.
        adapter = new NewsAdapter(getActivity(), arrayList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The banner loads each slide through GlideImageLoader, which receives the thumb strings
        // collected in onRequest.
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(5);
        // On a click the item is copied into an InFormationBean, saved through InForDbManager and
        // passed as the "Info" extra. WebViewActivity then opens with the item's url and title and
        // type "news".
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                GlobalBean.DataBean data = arrayList.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", data.getUrl());
                intent.putExtra("title", data.getTitle());
                intent.putExtra("type", "news");
                InFormationBean be = new InFormationBean();
                be.setImg(data.getThumb());
                be.setTitle(data.getTitle());
                be.setTime(data.getAddtime());
                be.setId(data.getId());
                be.setUrl(data.getUrl());
                // Only the first tag is kept, and only when the tag list is not empty.
                if (!data.getTags().isEmpty()) {
                    be.setTag(data.getTags().get(0));
                }
                InForDbManager.getInstance().saveInfo(be);
                intent.putExtra("Info", be);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile id opens its own activity; any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_ywzx:
                startActivity(new Intent(getActivity(), NewsDetailActivity.class));
                break;
            case R.id.ll_cjkx:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_rl:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.ll_hlhs:
                startActivity(new Intent(getActivity(), WHPJActivity.class));
                break;
        }
    }

    /**
     * Loads whatever path the banner passes in with Glide, showing ic_default_image until the
     * image arrives.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).placeholder(R.drawable.ic_default_image).into(imageView);
        }
    }
}
