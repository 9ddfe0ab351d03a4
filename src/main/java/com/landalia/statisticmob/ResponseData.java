/*
 * Pull-parses the server's XML answer into four fields and leaves unknown elements alone. Each
 * matched start tag's text is read with nextText and parsed as needed. A non-numeric strategy,
 * duration or maxtimes throws NumberFormatException out of parse, and any fields set before that
 * point stay changed.
 */
package com.landalia.statisticmob;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * The server's answer:
 * &lt;result&gt;&lt;postid/&gt;&lt;strategy/&gt;&lt;duration/&gt;&lt;maxtimes/&gt;&lt;/result&gt;. Missing
 * elements keep the defaults that UploadConfig reads.
 */
final class ResponseData
{
    /**
     * These values hold until parse overwrites them, so an answer with only a postid keeps the
     * other three.
     */
    int strategy = 0;
    long uploadDuration = 180000;
    String postId = "";
    int maxTimes = 1;
    
    final void parse(InputStream inputStream) throws Exception
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
        {
            // Only start tags matter: text and end tags are stepped over, and nextText moves past
            // each value's end tag.
            if (eventType != XmlPullParser.START_TAG)
            {
                continue;
            }
            String name = parser.getName();
            if (name.equals("postid"))
            {
                postId = parser.nextText();
            }
            else if (name.equals("strategy"))
            {
                strategy = Integer.parseInt(parser.nextText());
            }
            else if (name.equals("duration"))
            {
                uploadDuration = Long.parseLong(parser.nextText());
            }
            else if (name.equals("maxtimes"))
            {
                maxTimes = Integer.parseInt(parser.nextText());
            }
        }
    }
}
