/*
 * Opens the category video screen with the tapped Category as the "key.EXTRA_OBJC" extra, then
 * lets the fragment handle its interstitial ad.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solmeria.videozavichekesho.activities.ActivityVideoByCategory;

import app.model.Category;
import app.ui.adapters.CategoryAdapter;

class CategoryItemClickListener implements CategoryAdapter.CategoryClickListener {

    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, Category category, int position) {
        Intent intent = new Intent(fragment.getActivity(), ActivityVideoByCategory.class);
        // The receiving screen must read this exact key. putExtra with a Category compiles only
        // because Category is Serializable or Parcelable.
        intent.putExtra("key.EXTRA_OBJC", category);
        fragment.startActivity(intent);
        fragment.onItemOpened();
        fragment.loadInterstitialAd();
    }
}
