/*
 * Receives the category index response and routes it to CategoryFragment. A non-null body whose
 * name is "ok" shows its entries, and any other body shows the failed state. A network failure
 * also shows the failed state unless the call was cancelled.
 */
package app.ui.fragment;

import app.model.result.CategoryList;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CategoryCallback implements Callback<CategoryList> {

    final CategoryFragment fragment;

    CategoryCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {
        CategoryList data = response.body();
        if (data != null && data.name.equals("ok")) {
            fragment.showItems(data.entries);
        } else {
            fragment.showFailedState();
        }
    }

    @Override
    public void onFailure(Call<CategoryList> call, Throwable t) {
        // Among the shown code, only CategoryFragment.onDestroy cancels this call, so the views of
        // a destroyed fragment are left alone.
        if (!call.isCanceled()) fragment.showFailedState();
    }

}
