/*
 * Loads categories from the server page by page and shows them in a grid. The first page is
 * requested in onCreateView when a network is connected; later pages are requested by
 * EndlessScrollListener as the user nears the end. Each successful answer is appended to
 * categories and the whole adapter is refreshed, while failures and non-success statuses show a
 * Snackbar on the fragment's container. A tap on a card sends the category's id, name and position
 * to ImagesActivity.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiClientProvider;
import app.core.ApiService;
import app.core.AppUtils;
import app.core.ConnectionChecker;

import com.cynofen.ImagesActivity;
import com.cynofen.R;
import com.cynofen.model.BeanCategory;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import listeners.EndlessScrollListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid of the server's categories, page after page. A tap opens ImagesActivity for that category.
 */
public class HomeFragment extends Fragment {
    /**
     * Grows by whole pages in arrival order; a position in the adapter is a position in this list.
     */
    private final ArrayList<BeanCategory.Detail> categories = new ArrayList<>();
    /**
     * The parent passed to onCreateView, kept as the anchor for Snackbars shown by later
     * callbacks.
     */
    private ViewGroup container;

    private final CardAdapter adapter = new CardAdapter() {
        @Override
        String getImage(int position) {
            return categories.get(position).getImage();
        }

        @Override
        String getName(int position) {
            return categories.get(position).getName();
        }

        @Override
        void onClick(int position) {
            Intent intent = new Intent(getActivity(), ImagesActivity.class);
            intent.putExtra("cat_id", categories.get(position).getId());
            intent.putExtra("cat_name", categories.get(position).getName());
            intent.putExtra("current_pos", position);
            startActivity(intent);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.columns));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener counts pages from 1, so its first call asks for page 2, after page 1 loaded
        // below.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadCategories(page);
            }
        });
        // Page 1 is only fetched when connected; otherwise the grid stays empty and the scroll
        // listener does nothing, since it ignores an empty list.
        if (new ConnectionChecker(getActivity()).isConnected()) {
            loadCategories(1);
        } else {
            Snackbar.make(container, "Can't Connect to server.Please check your internet connection", Snackbar.LENGTH_SHORT).show();
        }
        return view;
    }

    private void loadCategories(int page) {
        // The page number travels as a string; the last argument is sent empty.
        ApiClientProvider.getRetrofit(getActivity()).create(ApiService.class)
                .getCategories(AppUtils.getSignatureHash(getActivity()), String.valueOf(page), "")
                .enqueue(new Callback<BeanCategory>() {
                    @Override
                    public void onResponse(Call<BeanCategory> call, Response<BeanCategory> response) {
                        // Any HTTP code other than 200 counts as a failure before the body is
                        // read.
                        if (response.code() != 200) {
                            Snackbar.make(container, "Can't Connect to server.Please try again later", Snackbar.LENGTH_SHORT).show();
                        } else if (response.body().getStatus().equals("success")) {
                            categories.addAll(response.body().details);
                            // The added items raise getItemCount, which lets EndlessScrollListener
                            // clear its loading flag on the next scroll.
                            adapter.notifyDataSetChanged();
                        } else {
                            Snackbar.make(container, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BeanCategory> call, Throwable t) {
                        Snackbar.make(container, "Can't Connect to server.Please try again later", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }
}
