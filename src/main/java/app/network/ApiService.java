package app.network;

import app.model.PackageInfo;
import app.model.result.CategoryList;
import app.model.result.CategoryPage;
import app.model.result.FavoriteVideoItem;
import app.model.result.VideoCategoryItem;
import app.model.result.VideoListPage;

import e.b_2;
import e.b.d_2;
import e.b.h;
import e.b.p;

/**
 * Endpoint declarations for the video backend. Every method carries the same two header strings,
 * so a new endpoint should copy them.
 */
public interface ApiService {

    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_posts/?api_key=YOUR_API_KEY")
    b_2<VideoListPage> getPosts(@p("page") int page, @p("count") int count);

    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_category_posts/?api_key=YOUR_API_KEY")
    b_2<CategoryPage> getCategoryPosts(@p("id") int id, @p("page") int page, @p("count") int count);

    /**
     * This path, along with getPostDetail and getPackageName, has no api_key query, unlike the
     * others.
     */
    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_user_token")
    b_2<VideoCategoryItem> getUserToken(@p("user_unique_id") String deviceId);

    /**
     * Takes no page argument, so search returns a single batch of count items.
     */
    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_search_results/?api_key=YOUR_API_KEY")
    b_2<VideoListPage> searchPosts(@p("search") String query, @p("count") int count);

    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_category_index/?api_key=YOUR_API_KEY")
    b_2<CategoryList> getCategoryIndex();

    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_post_detail")
    b_2<FavoriteVideoItem> getPostDetail(@p("id") String postId);

    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_privacy_policy/?api_key=YOUR_API_KEY")
    b_2<PackageInfo> getPrivacyPolicy();

    @h({"Cache-Control: max-age=0", "Data-Agent: Your Videos Channel"})
    @d_2("api/get_package_name")
    b_2<PackageInfo> getPackageName();

}
