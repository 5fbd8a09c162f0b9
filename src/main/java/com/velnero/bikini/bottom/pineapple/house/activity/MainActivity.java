/*
 * Builds the list from config.getContents, one name per row in list order, so a row's position is
 * also the index of its item in contents. On a tap it serialises that item with Gson and starts
 * the detail screen, passing the configuration string and the premium flag on unchanged.
 */
package com.velnero.bikini.bottom.pineapple.house.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velnero.bikini.bottom.pineapple.house.R;
import com.velnero.bikini.bottom.pineapple.house.pojos.ContentForMcpe;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: lists the content items of the configuration by name. A tap opens the detail screen
 * with the item as JSON in JSON_TEXTURE.
 */
public class MainActivity extends BaseActivity {

    /**
     * initScreen calls super.onCreate itself, so the lint check for a missing super call is
     * silenced.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This screen loads no ads, so the row given is never read.
        super.initScreen(savedInstanceState, R.layout.activity_main, 0);
        final List<ContentForMcpe> contents = config.getContents();
        List<String> names = new ArrayList<>();
        for(ContentForMcpe content: contents){
            names.add(content.getName());
        }
        ListView listView = findViewById(R.id.listViewContent);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), TextureDetailActivity.class);
                // The raw string is passed, not a re-serialised config, so the next screen parses
                // exactly what this one received, as the list test checks.
                intent.putExtra("APP_C_KEY",configJson);
                intent.putExtra("JSON_TEXTURE",new Gson().toJson(contents.get(position)));
                intent.putExtra("IS_PREMIUM",isPremium);
                startActivity(intent);
            }
        });
    }
}
