/*
 * Shows a news list beneath an image carousel and four shortcut tiles that each open another
 * screen. The first time the fragment becomes visible, it registers itself as the request callback
 * on HomeManager and asks for news from its "url" argument and then for the banner. Both results
 * come back through onRequest, which uses the type code to tell them apart. onLoading and onError
 * show and dismiss one shared loading dialog. Tapping a news row saves a record of it through
 * InForDbManager and opens it in WebViewActivity.
 */
package com.sylerel.QHJY.ui.fragment;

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
import com.sylerel.QHJY.R;
import com.sylerel.QHJY.adapter.NewsAdapter;
import com.sylerel.QHJY.bean.BannerBean;
import com.sylerel.QHJY.bean.GlobalBean;
import com.sylerel.QHJY.bean.InFormationBean;
import com.sylerel.QHJY.callback.onRequestCallback;
import com.sylerel.QHJY.db.InForDbManager;
import com.sylerel.QHJY.manager.HomeManager;
import com.sylerel.QHJY.ui.activity.CalendarActivity;
import com.sylerel.QHJY.ui.activity.MessageActivity;
import com.sylerel.QHJY.ui.activity.NewsDetailActivity;
import com.sylerel.QHJY.ui.activity.WHPJActivity;
import com.sylerel.QHJY.ui.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllNewsFragment extends BaseFragment implements onRequestCallback,View.OnClickListener{

    private View view;
    private List<GlobalBean.DataBean> arrayList = new ArrayList<>();
    private NewsAdapter adapter;
    private RecyclerView mRecyclerView;
    private boolean isInit = false;
    private HomeManager homeMgr;
    private OnProcessFragment loadingFragment;
    private Banner banner;
    private LinearLayout llYwzx,llCjkx,llRl,llHlhs;

    /**
     * The URL is kept in the fragment arguments under "url" so onFirstUserVisible can read it
     * back, including after the system recreates the fragment.
     */
    public static AllNewsFragment newInstance(String url){

        AllNewsFragment fragment = new AllNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Two requests go out one after the other. Both answer through this fragment's onRequest, and
     * neither result depends on the other.
     */
    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        //此处写个页面获取数据方法
        String url = getArguments().getString("url");
        homeMgr = HomeManager.getInstance();
        homeMgr.setRequestCallback(this);
        homeMgr.getGloabalNews(url);
        homeMgr.getBanner();
    }

    /**
     * The dialog is created and shown only when the field is still null. Every later call returns
     * that same instance and does not call show again.
     */
    public OnProcessFragment getLoadingFragment() {
        if (loadingFragment == null){
            loadingFragment = new OnProcessFragment();
            loadingFragment.show(getFragmentManager(),"");
            return loadingFragment;
        }else {
            return loadingFragment;
        }
    }

    @Override
    public void onLoading() {
        getLoadingFragment();
    }

    /**
     * Only TYPE_GLOABLA is handled as news. Every other type code is cast to a banner list. News
     * items are appended and never cleared here, so each news answer adds to the rows already
     * loaded.
     */
    @Override
    public void onRequest(Object list,int type) {
        if (loadingFragment.isAdded()){
            loadingFragment.dismiss();
        }
        if (type == HomeManager.TYPE_GLOABLA) {
            List<GlobalBean.DataBean> dataList = (List<GlobalBean.DataBean>) list;
            arrayList.addAll(dataList);
            adapter.notifyDataSetChanged();
        }else {
            List<BannerBean.DataBean> bannerList = (List<BannerBean.DataBean>) list;
            // The titles and images lists are filled in the same loop, so entry i of each belongs
            // to bannerList.get(i). For example, with three banners, slide 2 shows image 2 and
            // title 2.
            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> imageList = new ArrayList<>();
            for(BannerBean.DataBean db: bannerList){
                imageList.add(db.getThumb());
                titleList.add(db.getTitle());
            }
            banner.setBannerTitles(titleList);
            banner.setImages(imageList);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position reported by the carousel indexes bannerList, which the listener
                    // holds from the answer that built the slides.
                    BannerBean.DataBean bean = bannerList.get(position);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url",bean.getUrl());
                    intent.putExtra("title",bean.getTitle());
                    startActivity(intent);
                }
            });

        }

    }

    @Override
    public void onError(String msg) {
        loadingFragment.dismiss();

    }

    /**
     * The view is inflated and set up only once per instance. Later calls return the stored view,
     * so the adapter and arrayList keep their content across view recreation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(!isInit){
            view = inflater.inflate(R.layout.fragment_all_news,null);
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
        // The adapter is built over the arrayList field itself, so the addAll in onRequest
        // followed by notifyDataSetChanged is enough to show new rows.
        adapter = new NewsAdapter(getActivity(), arrayList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The carousel calls this loader's displayImage with each entry of the image list, which
        // here is a thumbnail string.
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(5);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The position indexes arrayList, the same list the adapter displays.
                GlobalBean.DataBean data = arrayList.get(position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url",data.getUrl());
                intent.putExtra("title",data.getTitle());
                intent.putExtra("type","news");
                InFormationBean be = new InFormationBean();
                be.setImg(data.getThumb());
                be.setTitle(data.getTitle());
                be.setTime(data.getAddtime());
                be.setId(data.getId());
                be.setUrl(data.getUrl());
                // Only the first tag is stored, and only when the list has at least one entry. An
                // empty tag list leaves the record's tag unset.
                if (!data.getTags().isEmpty()){
                    be.setTag(data.getTags().get(0));
                }
                // The record is saved before the activity starts and is also passed along as the
                // "Info" extra.
                InForDbManager.getInstance().saveInfo(be);
                intent.putExtra("Info",be);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to one activity, started with no extras. Any other id falls through
        // and does nothing.
        switch (v.getId()){
            case R.id.ll_ywzx:
                startActivity(new Intent(getActivity(),NewsDetailActivity.class));
                break;
            case R.id.ll_cjkx:
                startActivity(new Intent(getActivity(),MessageActivity.class));
                break;
            case R.id.ll_rl:
                startActivity(new Intent(getActivity(),CalendarActivity.class));

                break;
            case R.id.ll_hlhs:
                startActivity(new Intent(getActivity(),WHPJActivity.class));

                break;
        }
    }

    /**
     * Glide shows the placeholder drawable until the image at path has loaded into the ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).placeholder(R.drawable.ic_default_image).into(imageView);
        }
    }
}
