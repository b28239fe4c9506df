/*
 * Binds a list of ContentValues rows to friend-picker rows with a checkbox, avatar, name and
 * second line, and puts a letter header over the first row of each sort-key group. The constructor
 * groups rows by AtFriendsSelectActivity.getSortKey of their sort_key value, keeps the sorted
 * distinct keys, and gives the activity's alphabeticBar each key's first position. getView works
 * out the same key for each row and for the row before it to decide whether to show the header.
 * Avatars come from the cache of an ImageLoader that the constructor puts on the activity.
 */
package com.valratec.eduesfg;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.define.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The list and map are raw types, so their casts are unchecked.
 */
@SuppressWarnings("unchecked")
final class AtFriendsAdapter extends BaseAdapter
{
	final AtFriendsSelectActivity activity;
  private LayoutInflater inflater;
  /**
   * Rows read by getView; each must hold the keys name, parcontent, userhead, ischeck and
   * sort_key.
   */
  private List items;

  /**
   * Maps a sort key to the first position that carries it.
   */
  private HashMap indexMap;
  /**
   * Sorted distinct sort keys.
   */
  private String[] sectionKeys;
  public AtFriendsAdapter(AtFriendsSelectActivity activity,Context paramContext, List listItems)
  {
	  super();
	  this.activity=activity;
	  inflater=LayoutInflater.from(paramContext);
	  items=listItems;
	  indexMap=new HashMap();
	  // Sized to the row count for now; replaced below once the distinct keys are known.
	  sectionKeys=new String[listItems.size()];
	  // Replaces whatever loader the activity held, so getView reads a fresh cache.
	  activity.imageLoader=new ImageLoader();
	  // Maps each getSortKey key to its first row. For example, keys A, A, B give {A:0, B:2},
	  // because later duplicates are skipped.
	  for (int i=0;i<listItems.size();i++)
		{
			String str=AtFriendsSelectActivity.getSortKey(((ContentValues)listItems.get(i)).getAsString("sort_key"));
			if (!indexMap.containsKey(str))
				indexMap.put(str, i);
		}
		Set keySet=indexMap.keySet();
		ArrayList keyList=new ArrayList(keySet);
	    Collections.sort(keyList);
	    sectionKeys=new String[keyList.size()];
	    keyList.toArray(sectionKeys);
	    // The bar gets the first-row positions, not the sorted key array.
	    activity.alphabeticBar.setIndexMap(indexMap);
  }
  @Override
public int getCount()
  {
    return items.size();
  }

  @Override
public Object getItem(int paramInt)
  {
    return items.get(paramInt);
  }

  @Override
public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView;
    if (paramView == null)
	    localView=inflater.inflate(R.layout.listselect_friendsitem,null);
    else
	    localView = paramView;
    ContentValues localContentValues = (ContentValues)items.get(paramInt);
    // The view's tag becomes the position it now shows, because recycled views change rows.
    localView.setTag(paramInt);
    String name = localContentValues.getAsString("name");
    localContentValues.getAsString("userid");
    String parContent = localContentValues.getAsString("parcontent");
    String headUrl = localContentValues.getAsString("userhead");
    String checked = localContentValues.getAsString("ischeck");
    TextView alphaText = (TextView)localView.findViewById(R.id.alpha);
    TextView nameText = (TextView)localView.findViewById(R.id.name);
    TextView numberText = (TextView)localView.findViewById(R.id.number);
    CheckBox localCheckBox = (CheckBox)localView.findViewById(R.id.atitem_select_cb);
    // ischeck must be non-null. An empty string leaves the box clear and any other value ticks it.
    if (checked.equals(""))
	    localCheckBox.setChecked(false);
    else
	    localCheckBox.setChecked(true);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.imageView);
    // The placeholder is set before the lookup so a recycled view never keeps the last row's
    // avatar.
    localImageView.setTag(headUrl);
    localImageView.setImageResource(R.drawable.portrait);
    Bitmap localBitmap = activity.imageLoader.cache.get(headUrl);
    // On a cache miss, load gets the position, the userhead key, the view and
    // activity.imageCallback.
    if (localBitmap == null)
    {
	    localImageView.setImageResource(R.drawable.portrait);
	    activity.imageLoader.load(Integer.valueOf(paramInt), headUrl, localImageView, activity.imageCallback);
    }
    else
	    localImageView.setImageBitmap(localBitmap);
    
    nameText.setText(name);
    numberText.setText(parContent);
    // Recomputed per row because only each group's first position is stored.
    String sortKey=AtFriendsSelectActivity.getSortKey(((ContentValues)items.get(paramInt)).getAsString("sort_key"));
	String previousKey;
	// Row 0 has no row before it and compares against a single space, so it shows a header unless
	// its key is a space.
	if (paramInt - 1 >= 0)
		  previousKey=AtFriendsSelectActivity.getSortKey(((ContentValues)items.get(paramInt - 1)).getAsString("sort_key"));
	else
		  previousKey=" ";
    // A header appears only where the key changes. For example, keys A, A, B show headers on rows
    // 0 and 2 and hide the one on row 1.
    if (!previousKey.equals(sortKey))
    {
	    alphaText.setVisibility(View.VISIBLE);
	    alphaText.setText(sortKey);
    }
    else
	    alphaText.setVisibility(View.GONE);
    return localView;
  }
}
