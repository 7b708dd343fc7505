/*
 * Fetches historical success data in its constructor. It POSTs a JSON body holding securityCode to
 * link plus "historicalData/" plus q, reads the whole response, and parses it with Gson into an
 * array of CHistoricalData. That array is spread into parallel public lists, where the same index
 * in each list describes one record. The constructor blocks on the network, so it must not run on
 * Android's main thread, which throws NetworkOnMainThreadException. An empty or "null" body leaves
 * idList as [-1] and every other list empty.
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSGetHistoricalData extends WSHandler {
    public ArrayList<Integer> idList;
    public ArrayList<Integer> statusList;
    public ArrayList<String> generalSuccessRateList;
    public ArrayList<String> weeklySuccessRateList;
    public ArrayList<String> weeklySuccessPipsList;
    public ArrayList<String> weeklySuccessDateList;
    private String query = "";

    public WSGetHistoricalData(String q) throws JSONException, IOException {
        query = q + "/";
        idList = new ArrayList<>();
        statusList = new ArrayList<>();
        generalSuccessRateList = new ArrayList<>();
        weeklySuccessRateList = new ArrayList<>();
        weeklySuccessPipsList = new ArrayList<>();
        weeklySuccessDateList = new ArrayList<>();

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("securityCode", Utils.securityCode);
        String jsonString = jsonParam.toString();

        URL url = new URL(Utils.link + "historicalData/" + q);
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

        // Codes of 400 and above are read from the error stream, so an error body goes through the
        // same parsing as data.
        if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            inputStream = conn.getInputStream();
        } else {
            inputStream = conn.getErrorStream();
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String inputLine = "";
        String line;
        try {
            // readLine drops line breaks, so the lines are joined with no separator; JSON parsing
            // is not affected.
            while ((line = reader.readLine()) != null) {
                inputLine += line;
            }
        } finally {
            reader.close();
            conn.disconnect();
        }

        Gson gson = new Gson();

        // -1 marks "no records" for callers, since the server is not expected to return a real id
        // of -1.
        if (inputLine.equals("null") || inputLine.equals(""))
            idList.add(-1);
        else {
            // Gson fills the fields by matching JSON key names. A body that is not a JSON array
            // throws JsonSyntaxException out of the constructor.
            CHistoricalData data[] = gson.fromJson(inputLine, CHistoricalData[].class);
            // Each record adds one entry to every list filled here, so two records give each of
            // these lists a size of 2.
            for (int i = 0; i < data.length; i++) {
                idList.add(data[i].id);
                statusList.add(data[i].status);
                generalSuccessRateList.add(data[i].generalSuccessRate);
                weeklySuccessRateList.add(data[i].weeklySuccessRate);
                weeklySuccessPipsList.add(data[i].weeklySuccessPips);
                weeklySuccessDateList.add(data[i].weeklySuccessDate);
            }
        }

    }
}
