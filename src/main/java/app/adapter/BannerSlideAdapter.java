/*
 * Shows a swipeable strip of promo banners. Each page inflates an image layout and loads the
 * promo's image URL into it with Picasso. Tapping the image copies that promo's code into the
 * activity's promo text field. Pages are added to and removed from the pager container directly,
 * and each page's view serves as its own key object.
 */
package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.AddCashActivity;

import com.squareup.picasso.Picasso;
import model.PromoCode;

import java.util.ArrayList;
import java.util.List;

public class BannerSlideAdapter extends PagerAdapter {
   private List<PromoCode> slides = new ArrayList<>();
   private LayoutInflater inflter;
    private Context context;
    AddCashActivity activity;

    public BannerSlideAdapter(AddCashActivity activity, Context context, List<PromoCode> data) {
        this.context = context;
        this.slides = data;
        this.activity = activity;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = inflter.inflate(R.layout.image_slider_layout, container, false);
      ImageView imgFlag = view.findViewById(R.id.image);

      // Picasso shows the placeholder while loading and the same drawable on error; fit() scales
      // the image to the ImageView's measured size.
      Picasso.get().load(slides.get(position).getImageUrl()).placeholder(R.drawable.place_holder_icon).fit().error(R.drawable.place_holder_icon).into(imgFlag);

      imgFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The listener captures the page position, so it reads the code from whatever promo
              // is at that index in the list at tap time.
              activity.promoEdit.setText(slides.get(position).getCode());
            }
        });

      container.addView(view, 0);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
