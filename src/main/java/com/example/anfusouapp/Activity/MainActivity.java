/*
 * Runs a keyword search against the service at R.string.search_url and lists the returned albums
 * in a RecyclerView wrapped in a pull-to-refresh view. Every request goes through search(p): the
 * initial call, the search button, pull-down and pull-up. search(p) downloads and parses the JSON
 * array on a new thread, then passes the result to show(), which applies it on the UI thread.
 * postsList is the adapter's own list, and page is the last page that returned rows, so a pull-up
 * asks for page + 1.
 */
package com.example.anfusouapp.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.anfusouapp.Adapter.List_Adapter;
import com.example.anfusouapp.Adapter.MyFooterAdapter;
import com.example.anfusouapp.Adapter.MyHeaderAdapter;
import com.example.anfusouapp.Adapter.ToastUtil;
import com.example.anfusouapp.Model.Textsearch;
import com.example.anfusouapp.R;
import com.sak.ultilviewlib.RefreshView;

import org.json.JSONArray;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The search screen: the albums found for a keyword, a page at a time. */
public class MainActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list object, so it is only cleared and appended to, never
     * replaced; the only changes to it happen in show, on the UI thread.
     */
    private final List<Textsearch> postsList = new ArrayList<>();
    private List_Adapter adapter;
    private RefreshView refreshView;
    private EditText keyword;
    /**
     * Starts at 1, so the first pull-up requests page 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        keyword = findViewById(R.id.keyword);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new List_Adapter(this, postsList);
        list.setAdapter(adapter);
        refreshView = findViewById(R.id.refresh);
        refreshView.setBaseHeaderAdapter(new MyHeaderAdapter(this));
        refreshView.setBaseFooterAdapter(new MyFooterAdapter(this));
        refreshView.setOnHeaderRefreshListener(() -> search(1));
        refreshView.setOnFooterRefreshListener(() -> search(page + 1));
        findViewById(R.id.search).setOnClickListener(view -> search(1));
        search(1);
    }

    /** Fetches a page off the main thread: page 1 replaces the rows, a later page is appended. */
    private void search(final int p) {
        // The field is read here on the UI thread before the thread starts. The text is trimmed
        // and percent-encoded, so keyword " a b " with p = 2 gives "?keyword=a%20b&page=2".
        final String url = getString(R.string.search_url) + "?keyword="
                + Uri.encode(keyword.getText().toString().trim()) + "&page=" + p;
        new Thread(() -> {
            List<Textsearch> albums = new ArrayList<>();
            // The "\A" delimiter makes next() return the whole body as one token. An empty body
            // makes next() throw, which counts as a failure.
            try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                JSONArray found = new JSONArray(in.useDelimiter("\\A").next());
                for (int i = 0; i < found.length(); i++) {
                    albums.add(new Textsearch(found.getJSONObject(i)));
                }
            } catch (Exception e) {
                // null marks a failed request, distinct from an empty list, which means no more
                // results.
                albums = null;
            }
            show(p, albums);
        }).start();
    }

    private void show(int p, List<Textsearch> albums) {
        // Views and postsList are only touched on the UI thread.
        runOnUiThread(() -> {
            if (albums == null) {
                ToastUtil.toast(this, "加载失败，请检查网络");
            } else {
                if (p == 1) {
                    postsList.clear();
                }
                postsList.addAll(albums);
                // An empty page does not advance page, so another pull-up asks for the same page
                // number again.
                if (!albums.isEmpty()) {
                    page = p;
                }
                adapter.notifyDataSetChanged();
            }
            // Runs on failure too, so a spinner never stays open. A page-1 search from the button
            // also closes the header.
            if (p == 1) {
                refreshView.onHeaderRefreshComplete();
            } else {
                refreshView.onFooterRefreshComplete();
            }
        });
    }
}
