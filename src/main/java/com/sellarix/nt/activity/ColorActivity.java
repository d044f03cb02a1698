/*
 * Shows the colours of Constant.colorArrayList() in a three-column grid through an adapter defined
 * inline. The list is read once in onCreate and captured by the adapter, so getItemCount and each
 * bind read the same list. Each bind parses the cell's "#rrggbb" code, paints the cell, picks a
 * readable text colour and attaches a tap that passes the cell's position to
 * FullScreenColorActivity as "POSITION". The toolbar's up arrow acts as the back key.
 */
package com.sellarix.nt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarix.nt.R;
import com.sellarix.nt.constant.Constant;
import com.sellarix.nt.pojo.Color;

import java.util.ArrayList;

/**
 * A grid of the solid colours of Constant.colorArrayList(), each cell filled with its colour and
 * named; a tap opens FullScreenColorActivity on it.
 */
public class ColorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Colors");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final ArrayList<Color> colors = Constant.colorArrayList();
        RecyclerView recyclerView = findViewById(R.id.color_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
                // abstract; the bind casts itemView to TextView, so item_color's root must be a
                // TextView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(ColorActivity.this)
                        .inflate(R.layout.item_color, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                int color = android.graphics.Color.parseColor(colors.get(position).getColor_code());
                TextView cell = (TextView) holder.itemView;
                cell.setBackgroundColor(color);
                cell.setText(colors.get(position).getColor_name());
                // Dark text on light colours, white on dark ones.
                int luma = (299 * android.graphics.Color.red(color) + 587 * android.graphics.Color.green(color)
                        + 114 * android.graphics.Color.blue(color)) / 1000;
                // The weights sum to 1000, so luma stays within 0 to 255; yellow #FFFF00 gives
                // (299·255 + 587·255)/1000 = 225, above 150, so black text, while blue #0000FF
                // gives 29, so white text.
                cell.setTextColor(luma > 150 ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ColorActivity.this, FullScreenColorActivity.class);
                        // The position is read when tapped rather than captured at bind, so a
                        // recycled holder reports the item it shows now.
                        intent.putExtra("POSITION", holder.getAdapterPosition());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return colors.size();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
