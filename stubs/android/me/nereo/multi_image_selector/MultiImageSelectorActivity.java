/*
 * Stand-in for the multi-image-selector library's picker screen. It lists the image files
 * (jpg/jpeg/png) in the shared DCIM and Pictures folders (one level of subfolders), keeps the
 * "default_list" paths ticked, lets the user tick up to "max_select_count" of them, and returns
 * them in order as the ArrayList<String> extra "select_result" when "完成" is tapped.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private ListView listView;
    private Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the count and the default list are read, and show_camera and select_count_mode are
        // ignored; the library's picker offers a camera tile and a single-choice mode.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null) {
            selected.addAll(origin);
        }
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 1);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 1);
        for (String path : selected) {
            if (!images.contains(path)) {
                images.add(0, path);
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneBtn = new Button(this);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(doneBtn);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images));
        for (int i = 0; i < images.size(); i++) {
            listView.setItemChecked(i, selected.contains(images.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(MultiImageSelectorActivity.this, "已经达到最高选择数量", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                listView.setItemChecked(position, selected.contains(path));
                updateDone();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        updateDone();
        setContentView(root);
    }

    private void updateDone() {
        doneBtn.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    /**
     * Images come from the file system here, while the library's picker queries MediaStore for
     * them.
     */
    private void collect(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 0) {
                collect(f, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(f.getAbsolutePath());
            }
        }
    }
}
