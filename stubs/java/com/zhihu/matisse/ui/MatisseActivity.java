// Stand-in for Matisse (com.zhihu.android:matisse, not served): a plain picker over the device's Pictures folder.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of the public Pictures folder that match the asked types, newest first; tapping
 * one answers RESULT_OK with its file Uri, back answers RESULT_CANCELED.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        List<MimeType> types = new ArrayList<>();
        ArrayList<String> names = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        if (names != null) {
            for (String name : names) {
                types.add(MimeType.valueOf(name));
            }
        }
        // Only the top level of the public Pictures folder is read, with subfolders skipped,
        // unlike Matisse, which queries MediaStore across all albums.
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (found != null) {
            Arrays.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : found) {
                if (file.isFile() && (types.isEmpty() || matchesAny(types, file.getName()))) {
                    files.add(file);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        for (File file : files) {
            labels.add(file.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
        setContentView(list);
    }

    private static boolean matchesAny(List<MimeType> types, String name) {
        for (MimeType type : types) {
            if (type.matches(name)) {
                return true;
            }
        }
        return false;
    }

    /** Answers with the file at position of the list. */
    public void pick(int position) {
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(files.get(position)));
        // One item is picked and EXTRA_MAX_SELECTABLE is never read; the selection holds file Uris
        // where Matisse returns MediaStore content Uris.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, selection));
        finish();
    }
}
