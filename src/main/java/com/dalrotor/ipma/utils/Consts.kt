package com.dalrotor.ipma.utils

import android.graphics.Color

/**
 * The web and FTP host of the module's risk files, municipalities and weather. A Fragment imports it as ipmaHost,
 * since its own host is getHost().
 */
var host = "host.example"

/**
 * The FTP account on the host that the risk builder uploads its day files with.
 */
var ftpUser = "ftpuser@host.example"
var ftpPassword = "FTP_PASSWORD"

/**
 * The host of the daily fire-risk feeds.
 */
var riskFeeds = "risk-feed.example"

/**
 * Only Int 1 to 5 match; any other value falls back to the level-5 colour.
 */
fun getRiskColor(rcm: Any) : Int
    {
        if (rcm == 1) return Color.rgb(58,176,49)
        else if (rcm == 2) return Color.rgb(245,255,0)
        else if (rcm == 3) return Color.rgb(231,121,0)
        else if (rcm == 4) return Color.rgb(205,0,37)
        else if (rcm == 5) return Color.rgb(113,20,60)
        else return  Color.rgb(113,20,60)
    }
