/*
 * Shows the entries from HistoryRepository in a RecyclerView and lets the user search, open, copy,
 * delete or clear them. The historyItems field is the one list that the adapter, view holders and
 * click handlers all read. Search replaces it with a new list, while delete and clear change it in
 * place, and each change is followed by an adapter notification. After a clear or delete,
 * updateEmptyState switches between the empty panel and the list. Opening an entry hands its url
 * to the home fragment of MainActivity.
 */
package com.com.com;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xx.xxvi.xxvidownloder.R;

import java.util.List;

/**
 * Lists the stored history, filters it by the search text, and on back removes itself after
 * telling getHomeFragment() that history was closed.
 */
public class HistoryFragment extends BaseFragment implements MainActivity.OnBackListener {

    /**
     * Inflated once and kept for the fragment's lifetime, so later onCreateView calls return the
     * same view with its listeners already attached.
     */
    private View rootView;
    private EditText searchText;
    private RecyclerView historyList;
    /**
     * Backing list for HistoryAdapter; it is read through this field on every bind and count, so
     * reassigning it is enough for the adapter to see new data.
     */
    private List<HistoryItem> historyItems;
    private HistoryRepository historyRepository;

    @Override
    public void onBack() {
        // The home fragment is told first, while this fragment is still attached, and only then is
        // the removal committed.
        getMainActivity().getHomeFragment().onHistoryClosed();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call. Everything inside the null check runs only the first time, so the
        // back listener is registered once per fragment instance.
        setHasOptionsMenu(true);
        if (rootView == null) {
            getMainActivity().addListener(this);
            rootView = inflater.inflate(R.layout.o, container, false);
            searchText = rootView.findViewById(R.id.historySearchText);
            final ImageView searchIcon = rootView.findViewById(R.id.historySearchIcon);
            historyList = rootView.findViewById(R.id.rvHistoryList);
            ImageView clear = rootView.findViewById(R.id.btn_delete_history);
            historyRepository = new HistoryRepository(getActivity());
            // The adapter set on the next line reads this list, so it must be loaded first.
            historyItems = historyRepository.getAllHistory();

            historyList.setAdapter(new HistoryAdapter());
            historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
            clear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The stored history is wiped before the in-memory list, so that both end up
                    // empty and the refreshed list shows no rows.
                    historyRepository.clearHistory();
                    historyItems.clear();
                    historyList.getAdapter().notifyDataSetChanged();
                    updateEmptyState();
                }
            });

            searchIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    performSearch();
                }
            });

            final ImageView cancelSearch = rootView.findViewById(R.id.history_search_cancel);
            cancelSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clearing the text and then searching reruns the query with an empty string,
                    // which replaces historyItems with whatever the repository returns for it.
                    searchText.getText().clear();
                    performSearch();
                }
            });

            TextWatcher textWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Trimming means text made only of spaces, such as "   ", still hides the
                    // cancel icon.
                    if (s.toString().trim().length() == 0) {
                        cancelSearch.setVisibility(View.GONE);
                    } else {
                        cancelSearch.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            searchText.addTextChangedListener(textWatcher);
            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    performSearch();
                    // Returning false leaves the editor action unconsumed, so the default handling
                    // for that action still runs after the search.
                    return false;
                }
            });
            // Sets the initial visibility from the freshly loaded list.
            updateEmptyState();
        }
        return rootView;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden search bar and list keep their layout space
     * while the empty message shows.
     */
    private void updateEmptyState() {
        if (historyItems.isEmpty()) {
            rootView.findViewById(R.id.llNoHistory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.historySearchBar).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.llShowHistory).setVisibility(View.INVISIBLE);
            return;
        }
        rootView.findViewById(R.id.llNoHistory).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.historySearchBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.llShowHistory).setVisibility(View.VISIBLE);
    }

    private void performSearch() {
        // The search runs only while some view in the activity has focus, because that view's
        // window token is needed to hide the keyboard; with no focused view the call does nothing.
        if (getActivity().getCurrentFocus() != null) {
            InputUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus().getWindowToken());
            // Reassigns the field rather than filling the old list, which is why
            // notifyDataSetChanged is needed for the adapter to pick up the result.
            historyItems = historyRepository.searchHistory(searchText.getText().toString());
            historyList.getAdapter().notifyDataSetChanged();
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView subtitleView;
        private TextView titleView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.row_history_title);
            subtitleView = itemView.findViewById(R.id.row_history_subtitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // refreshData is called before the url is loaded, and the url is looked up
                    // from the holder's current adapter position at click time.
                    getMainActivity().refreshData();
                    getMainActivity().getHomeFragment().loadUrl(historyItems.get(getAdapterPosition()).url);
                }
            });

            itemView.findViewById(R.id.row_history_menu).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Builds a new popup on each tap of the row menu, anchored to the tapped view.
                    PopupMenu popup = new PopupMenu(getActivity(), v);
                    popup.getMenuInflater().inflate(R.menu.history_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            if (id == R.id.history_delete) {
                                // The entry is removed from storage by url, then from the
                                // in-memory list, then the adapter is told one row went away so it
                                // can animate it.
                                historyRepository.deleteHistory(historyItems.get(getAdapterPosition()).url);
                                historyItems.remove(getAdapterPosition());
                                historyList.getAdapter().notifyItemRemoved(getAdapterPosition());
                                updateEmptyState();
                                return true;
                            } else if (id == R.id.history_open) {
                                getMainActivity().refreshData();
                                getMainActivity().getHomeFragment().loadUrl(historyItems.get(getAdapterPosition()).url);
                                return true;
                            } else if (id != R.id.history_copy) {
                                return onMenuItemClick(item);
                            } else {
                                // The toast is shown before the copy, and the url goes to the
                                // clipboard as plain text with the label "Copied URL".
                                Toast.makeText(getActivity(), getString(R.string.copy_msg), Toast.LENGTH_SHORT).show();
                                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied URL", historyItems.get(getAdapterPosition()).url));
                                return true;
                            }
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Fills a recycled row with the item's title and, as its subtitle, its url.
         */
        void bind(HistoryItem item) {
            titleView.setText(item.title);
            subtitleView.setText(item.url);
        }
    }

    /**
     * Each call reads the historyItems field directly, so positions always refer to the list
     * currently held by the fragment.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.p, parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder viewHolder, int position) {
            viewHolder.bind(historyItems.get(position));
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }
    }
}
