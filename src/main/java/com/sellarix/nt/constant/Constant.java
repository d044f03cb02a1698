/*
 * Holds app-wide static lists that screens read and write directly, so a screen that assigns or
 * clears one changes what every other user of that field sees. It also builds the fixed color
 * palette. The lists are created when the class loads, while colors stays null until
 * colorArrayList runs.
 */
package com.sellarix.nt.constant;

import com.sellarix.nt.pojo.CData;
import com.sellarix.nt.pojo.Color;
import com.sellarix.nt.pojo.Favorite;
import com.sellarix.nt.pojo.RData;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    public static ArrayList<RData> recentArraylist=new ArrayList<>();
    public static ArrayList<RData> popularArraylist=new ArrayList<>();
    public static ArrayList<RData> randomArraylist=new ArrayList<>();
    public static ArrayList<RData> categoriesArraylist=new ArrayList<>();
    public static ArrayList<Favorite> favoritelist=new ArrayList<>();
    /**
     * Null until colorArrayList is first called, and each call points it at a new list.
     */
    public static  ArrayList<Color> colors;
    /**
     * Rows for the categories list in CategoriesFragment. It is typed Object so rows of different
     * types can share one list, the way mPRecyclerViewItems mixes wallpapers and native ads.
     */
    public static List<Object> mainRecyclerViewItems=new ArrayList<>();
    public static List<Object> mRecyclerViewItems=new ArrayList<>();
    /**
     * Grid rows for PopularFragment, with native ads inserted among the wallpaper items. Span
     * sizes are looked up in this list by position.
     */
    public static List<Object> mPRecyclerViewItems=new ArrayList<>();
    public static List<Object> mRRecyclerViewItems=new ArrayList<>();
    public static  List<Object> mcategoriesArraylist=new ArrayList<>();
    public static  ArrayList<CData> cDataArrayList=new ArrayList<>();
    /**
     * Builds a fresh list of 26 named colors, each with a six-digit hex code, stores it in colors
     * and returns it. Each call makes a new list, so a list returned by an earlier call is not
     * changed by a later one.
     */
    public static ArrayList<Color> colorArrayList() {
        colors = new ArrayList<>();
        colors.add(new Color("Google Blue","#4185f4"));
        colors.add(new Color("Light Blue","#03a9f5"));
        colors.add(new Color("Cyan","#00bdd3"));
        colors.add(new Color("Indigo","#3d51b2"));
        colors.add(new Color("Deep Purple","#663ab6"));
        colors.add(new Color("Purple","#9c28af"));
        colors.add(new Color("Soft Violet","#b19bd9"));
        colors.add(new Color("Teal","#009786"));
        colors.add(new Color("Google Green","#0f9d55"));
        colors.add(new Color("Light Green","#8bc348"));
        colors.add(new Color("Lime","#ccdb38"));
        colors.add(new Color("Yellow","#fceb39"));
        colors.add(new Color("Google Yellow","#f5b500"));
        colors.add(new Color("Soft Orange","#fabc6f"));
        colors.add(new Color("Orange","#fd9800"));
        colors.add(new Color("Deep Orange","#fc5721"));
        colors.add(new Color("Google Red","#db4335"));
        colors.add(new Color("Vivid Pink","#ea1e63"));
        colors.add(new Color("Pink","#fe748e"));
        colors.add(new Color("Light Pink","#fcc6c6"));
        colors.add(new Color("Tan","#e7d0a7"));
        colors.add(new Color("Brown","#775647"));
        colors.add(new Color("Gray","#9e9e9e"));
        colors.add(new Color("Blue-gray","#5e7e8b"));
        colors.add(new Color("White","#ffffff"));
        colors.add(new Color("Black","#000000"));

        return colors;
    }

}
