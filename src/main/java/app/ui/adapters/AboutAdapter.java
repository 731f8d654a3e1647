/*
 * Shows a fixed list of about-screen entries, where each row gives an icon, a title and a subtitle
 * taken from an AboutFragment.AboutItem. The adapter keeps the list reference it is given and
 * never changes it, so the row count is whatever that list holds. Each bind attaches a new click
 * listener that carries the adapter and the row index.
 */
package app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.fragment.AboutFragment;

import com.solmeria.videozavichekesho.R;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutViewHolder> {

    private List<AboutFragment.AboutItem> items;
    Context context;

    public AboutAdapter(List<AboutFragment.AboutItem> items ,Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public AboutViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_about, null);
        AboutViewHolder tvh = new AboutViewHolder(v);
        return tvh;
    }

    @Override
    public void onBindViewHolder(AboutViewHolder aboutViewHolder,  int i) {
        // The lookup is by position, so i must be below items.size(), which is the count
        // getItemCount reports.
        final AboutFragment.AboutItem item = items.get(i);
        aboutViewHolder.icon.setImageResource(item.getIconRes());
        aboutViewHolder.title.setText(item.getTitle());
        aboutViewHolder.subtitle.setText(item.getSubtitle());

        aboutViewHolder.container.setOnClickListener(new AboutClickListener(this, i));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AboutViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView subtitle;
        RelativeLayout container;

        /**
         * Looks up the four child views once per holder, so each bind only sets their contents; an
         * id missing from item_about leaves its field null.
         */
        public AboutViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.sub_title);
            container = (RelativeLayout) view.findViewById(R.id.lyt_parent);
        }
    }
}
