/*
 * Builds a three-page intro ViewPager linked to a CirclePageIndicator. Each page is a Guide
 * pairing the image that receives a drawable with the view the adapter adds to the pager. The
 * first two pages are bare images; the last is a layout whose guide_right button clears the
 * first-boot flag, warns if location is not initialised, then removes this fragment and shows the
 * main screen. The fragment is kept off the back stack.
 */
package com.dalrolix.furong.ui.fragment.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.cache.LocationCache;
import com.dalrolix.furong.commen.cache.SettingCache;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.module.indicator.CirclePageIndicator;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.util.ArrayList;

public class GuideFragment extends TaxiBaseFragment {


    /**
     * Indexed by pager position; it must be filled before setAdapter, because the adapter reads
     * its size and entries.
     */
    private ArrayList<Guide> guides;
    private LayoutInflater inflater;


    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_guide;
    }

    @Override
    public boolean onResp(Resp.Response resp) {
        return false;
    }

    @Override
    public boolean onConnect(boolean connection) {
        return false;
    }

    @Override
    public boolean overTime(Req.Request req) {
        return false;
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return false;
    }

    @Override
    protected void initializeView() {
        inflater = LayoutInflater.from(mAttachAct);
        guides = new ArrayList<>();
        // Inflated with a null parent, so layout_* attributes on the root are not applied; the
        // pager adds the view later.
        ImageView image0 = (ImageView)inflater.inflate(R.layout.adapter_guide, null);
        image0.setScaleType(ImageView.ScaleType.FIT_XY);
        guides.add(new Guide(image0, image0,R.drawable.guide0));

        ImageView image1 = (ImageView) inflater.inflate(R.layout.adapter_guide, null);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        guides.add(new Guide(image1, image1,R.drawable.guide1));
        View view = inflater.inflate(R.layout.adapter_guide_last, null);
        view.findViewById(R.id.guide_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingCache.getInstance().setFirstBoot(false);
                // The toast is only a warning; the guide closes either way.
                if (!LocationCache.getInstance().isLocationInit()){
                   ToastUtils.showShortToast(R.string.toast_location_no_init);
                }

                // With no attached activity, the tap only logs and the guide stays on screen.
                if (mAttachAct == null){
                    LogUtils.d("====taxing main activity is not null====");
                }else{
                    LogUtils.d("====taxing main activity is will start====");
                    TaxingFragmentMgr.getInstance().removeFragment(GuideFragment.this);
                    TaxingFragmentMgr.getInstance().showMain();
                }
            }
        });
        ImageView image2 = (ImageView) view.findViewById(R.id.guideView);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        // On this page image and page differ: the image sits inside the layout, and the whole
        // layout is added.
        guides.add(new Guide(image2, view,R.drawable.guide2));
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.guideIndicator);
        ViewPager guiPager = (ViewPager) findViewById(R.id.guidePager);
        guiPager.setAdapter(new GuideAdapter());
        // With three pages and a limit of 2, every page stays attached once it has been created
        // from any position.
        guiPager.setOffscreenPageLimit(2);
        circlePageIndicator.setViewPager(guiPager);
    }

    /**
     * image receives the picture, and page is the view added to the pager.
     */
    private class Guide {
        private ImageView image;
        private int resid;
        private View page;
        public Guide(ImageView image, View page,int resid) {
            this.image = image;
            this.resid = resid;
            this.page = page;
        }
    }

    /**
     * Pages are the prebuilt views in guides, reused by position rather than inflated on each
     * call.
     */
    public class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check matches key and
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Guide guide = guides.get(position);
            // The drawable is set each time the pager creates the page, not when the Guide is
            // built.
            guide.image.setImageResource(guide.resid);
            container.addView(guide.page);
            return guide.page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page by position from guides; it is the same view as object.
            container.removeView(guides.get(position).page);
        }
    }
}
