/*
 * Fetches match signals the same way WSGetHistoricalData does, with a blocking POST of
 * securityCode, here to link plus "match/" plus q, parsed with Gson into CSignals. Each record
 * adds one entry to the parallel lists at the same index. The date is first rewritten from the
 * server's Europe/Istanbul time into the device's time zone by convertDate. An empty or "null"
 * response leaves idList as [-1] and the other lists empty.
 */
package com.zalrevik.bet;

import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WSGetSignals extends WSHandler{
    public ArrayList<Integer> idList;
    public ArrayList<String> leagueList;
    public ArrayList<String> teamsList;
    public ArrayList<String> rateList;
    public ArrayList<String> dateList;
    public ArrayList<String> explanationList;
    public ArrayList<String> resultList;
    public ArrayList<Integer> statusList;
    public ArrayList<Integer> isTodayList;
    public ArrayList<String> locationList;
    public ArrayList<String> dateClosedList;
    public ArrayList<Integer> isHiddenList;
    private String query = "";

    public WSGetSignals(String q) throws JSONException, IOException {
        query = q + "/";
        idList = new ArrayList<>();
        statusList = new ArrayList<>();
        isTodayList = new ArrayList<>();
        rateList = new ArrayList<>();
        leagueList = new ArrayList<>();
        dateList = new ArrayList<>();
        teamsList = new ArrayList<>();
        explanationList = new ArrayList<>();
        resultList = new ArrayList<>();
        locationList = new ArrayList<>();
        dateClosedList = new ArrayList<>();
        isHiddenList = new ArrayList<>();

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("securityCode", Utils.securityCode);
        String jsonString = jsonParam.toString();

        URL url = new URL (Utils.link+"match/"+q);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        OutputStream os = new BufferedOutputStream(conn.getOutputStream());
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
        writer.write(jsonString);
        writer.flush();
        writer.close();
        os.close();

        InputStream inputStream;

        // A status below 400 is read as data; anything else is read from the error stream and
        // parsed the same way.
        if(conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST){
            inputStream = conn.getInputStream();
        }else{
            inputStream = conn.getErrorStream();
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine = "";
        String line;
        try {
            while ( ( line = reader.readLine() ) != null) {
                inputLine += line;
            }
        } finally {
            reader.close();
            conn.disconnect();
        }

        Gson gson = new Gson();

        // The -1 entry lets callers tell "no signals" apart from a list they have not filled yet.
        if(inputLine.equals("null") || inputLine.equals(""))
            idList.add(-1);
        else {
            // Gson maps the JSON keys onto CSignals fields by name; a malformed body throws out of
            // the constructor.
            CSignals data[] = gson.fromJson(inputLine, CSignals[].class);
            for (int i = 0; i < data.length; i++) {
                idList.add(data[i].id);
                statusList.add(data[i].status);
                isTodayList.add(data[i].isToday);
                leagueList.add(data[i].league);
                teamsList.add(data[i].teams);
                rateList.add(data[i].rate);
                // Only the date is transformed; every other field is stored exactly as received.
                dateList.add(convertDate(data[i].date));
                explanationList.add(data[i].explanation);
                resultList.add(data[i].result);
                locationList.add(data[i].location);
                isHiddenList.add(data[i].isHidden);
            }
        }

    }

    // Converts a server time (Europe/Istanbul) to the device's time zone
    private String convertDate(String date){
        // An empty date is returned at once, since parsing it would fail.
        if(date.equals(""))
            return date;
        try {
            SimpleDateFormat sdf;
            // One formatter both parses and formats, so the output keeps the same "HH:mm
            // dd.MM.yyyy" layout as the input.
            sdf = new SimpleDateFormat("HH:mm dd.MM.yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
            Date dd = sdf.parse(date);
            // Changing the zone between parse and format is what converts the time. With Istanbul
            // at UTC+3 and the device at UTC+1, "18:30" becomes "16:30", and the day part also
            // moves back when the shift crosses midnight.
            sdf.setTimeZone(TimeZone.getDefault());
            date = sdf.format(dd);
        } catch (Exception e) {

        }
        // If parsing fails, the exception is swallowed and the original string is returned
        // unchanged.
        return date;
    }
}
