/*
 * Display size in pixels, set by MainActivity.initMain and read by MyView.
 */
package com.TelvaBex.JunJunShiJie;

public class CommonVal 
{
    public static int screenWidth;
    public static int screenHeight;    
}
