/*
 * Builds the downloads screen from the entries HistoryStore loads when the view is created. Each
 * row shows the entry's title, with its size and date on a second line, and an empty view appears
 * when there are none. A tap opens the entry's file with a view intent through FileProvider. The
 * list is read once per onCreateView, so entries added while the screen is open appear only when
 * the view is created again.
 */
package com.com.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.xx.xxvi.xxvidownloder.R;

import java.io.File;
import java.util.List;

/**
 * Lists the files downloaded from the browser, kept by HistoryStore. A tap opens the file, and
 * back removes the screen.
 */
public class DownloadsFragment extends BaseFragment implements MainActivity.OnBackListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called each time the view is created; BaseFragment.onDestroy takes the screen out of
        // BackStack again.
        getMainActivity().addListener(this);
        View rootView = inflater.inflate(R.layout.downloads, container, false);
        ListView list = rootView.findViewById(R.id.downloads_list);
        list.setEmptyView(rootView.findViewById(R.id.no_downloads));
        // The same list backs both the adapter and the click handler, so a position means the same
        // entry in both.
        final List<InactiveEntry> entries = HistoryStore.load(getActivity()).getItems();
        list.setAdapter(new ArrayAdapter<InactiveEntry>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass binds toString() to text1, and that text is then overwritten with
                // the title.
                View row = super.getView(position, convertView, parent);
                InactiveEntry entry = entries.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(entry.title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(entry.size + "  " + entry.date);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InactiveEntry entry = entries.get(position);
                // The authority is the package name plus ".files" and must match the app's
                // declared FileProvider. getUriForFile throws IllegalArgumentException for a path
                // outside the provider's roots, and startActivity throws ActivityNotFoundException
                // when no app handles the MIME type.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Another app may read a file only through a content URI that this app grants.
                intent.setDataAndType(FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".files", new File(entry.path)), entry.mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        return rootView;
    }
}
