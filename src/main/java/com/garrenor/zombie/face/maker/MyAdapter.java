/*
 * Adapts a list of models to single-line text rows for a ListView, each row drawn in the font
 * asset numbered one above its position. The list reuses row views, so getView resets both the
 * text and the typeface on every call.
 */
package com.garrenor.zombie.face.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font list: row N shows its model's name in the font assets/fonts/font_(N + 1).ttf, the
 * one that picking the row gives the text.
 */
public class MyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Model> models;
    private Context assetContext;

    public MyAdapter(Context context, ArrayList<Model> models, Context assetContext) {
        this.context = context;
        this.models = models;
        this.assetContext = assetContext;
    }

    public int getCount() {
        return models.size();
    }

    public Object getItem(int position) {
        return models.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(models.get(position).getName());
        // A new Typeface is loaded on each call; position 6 reads fonts/font_7.ttf, so the font
        // files are numbered from 1 up to the list's size.
        row.setTypeface(Typeface.createFromAsset(assetContext.getAssets(), "fonts/font_" + (position + 1) + ".ttf"));
        return row;
    }
}
