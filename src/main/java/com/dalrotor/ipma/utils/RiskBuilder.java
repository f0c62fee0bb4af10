/*
 * Turns a risk JSON into a GeoJSON file and uploads it by FTP. It first reads every entry of the
 * JSON's local object into a list of ConcelhoModel. It then asks the host's risk page for a
 * feature collection, asynchronously. When the answer arrives, it gives each feature its geometry
 * plus the data of the list entry with the same DICO. It writes the result as JSON and stores it
 * on a background thread. The list is filled before the request starts, and the callback only
 * reads it.
 */
package com.dalrotor.ipma.utils;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.dalrotor.ipma.Connection.ServicesKt;
import com.dalrotor.ipma.GeoJsonUtils.Feature;
import com.dalrotor.ipma.GeoJsonUtils.FeatureCollection;
import com.dalrotor.ipma.models.ConcelhoModel;
import com.dalrotor.ipma.models.FeaturesModel;
import com.dalrotor.ipma.models.GeoJsonModel;
import com.dalrotor.ipma.models.PropertiesModel;
import com.dalrotor.ipma.models.RcmModel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskBuilder {

    /**
     * Returns as soon as the request is queued; the file is written later, from the callback. Gson
     * gives null for empty input, so nothing is fetched then.
     */
    public void parseJson(Context context, String json, String fileName) {
        RcmModel rcmModel = new Gson().fromJson(json, RcmModel.class);
        if (rcmModel == null) return;
        // The local part is written back to JSON so that org.json can walk its keys. Each key's
        // value becomes one ConcelhoModel; the key itself is dropped, and the DICO comes from the
        // value.
        String local = new Gson().toJson(rcmModel.getLocal());
        List<ConcelhoModel> concelhosList = new ArrayList<>();

        try {
            JSONObject localObject = null;
            try {
                localObject = new JSONObject(local);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Iterator iterator = localObject.keys();
            while (iterator.hasNext()) {
                Object item = localObject.get(iterator.next().toString());
                ConcelhoModel concelhosModel = new Gson().fromJson(item.toString(), ConcelhoModel.class);
                concelhosList.add(concelhosModel);
                System.out.println("--> " + concelhosModel.getDico());
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // The callback captures concelhosList and fileName, which are already final here, so the
        // merge sees the list exactly as the loop above left it.
        ServicesKt.getService(context, "http://" + ConstsKt.getHost() + "/app/ipma/ipma_risk.php", new Callback<String>() {
            @Override
            public void onComplete(String result) {
                try{
                    // Html.fromHtml drops tags and decodes entities, so text sent as HTML or with
                    // escaped quotes reaches Jackson as plain JSON.
                    String html = Html.fromHtml(result).toString();

                    FeatureCollection collection = new ObjectMapper().readValue(html, FeatureCollection.class);

                    GeoJsonModel geoJsonModel = new GeoJsonModel();
                    geoJsonModel.setType("FeatureCollection");
                    List<FeaturesModel> featureList = new ArrayList<>();
                    FeaturesModel featureItem;

                    // Every feature is kept. One with no matching DICO still gets its geometry and
                    // type, with an empty PropertiesModel.
                    for (Feature feature : collection) {
                        featureItem = new FeaturesModel();
                        featureItem.setGeometry(feature.getGeometry());
                        featureItem.setType("Feature");

                        featureItem.setProperties(new PropertiesModel());

                        for(ConcelhoModel item: concelhosList){
                            // The inner loop does not stop at a match. If two entries share a
                            // DICO, the later entry's values overwrite the earlier ones.
                            if(item.getDico().equals(feature.getProperties().get("DICO"))){
                                featureItem.getProperties().setDICO(feature.getProperties().get("DICO").toString());
                                featureItem.getProperties().setConcelho(feature.getProperties().get("Concelho").toString());
                                featureItem.getProperties().setDistrito(feature.getProperties().get("Distrito").toString());
                                featureItem.getProperties().setFf_dir_id(item.getData().getFf_dir_id());
                                featureItem.getProperties().setFf_int_id(item.getData().getFf_int_id());
                                featureItem.getProperties().setHrMax(item.getData().getHrMax());
                                featureItem.getProperties().setHrMin(item.getData().getHrMin());
                                featureItem.getProperties().setRcm(item.getData().getRcm());
                                featureItem.getProperties().setRr_id(item.getData().getRr_id().intValue());
                                featureItem.getProperties().setTMax(item.getData().getTMax());
                                featureItem.getProperties().setTMin(item.getData().getTMin());

                                System.out.println("--> " + feature.getProperties().get("DICO"));
                            }
                        }
                        featureList.add(featureItem);
                    }
                    geoJsonModel.setFeatures(featureList);
                    // Any exception from parsing to this point is printed, and then no file is
                    // uploaded.
                    String json = new ObjectMapper().writeValueAsString(geoJsonModel);
                    System.out.println(json);
                    // fileName only names the remote file; a name "risk" ends up as risk.geojson
                    // in the fixed folder.
                    uploadFile(json, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs on a new thread, because Android refuses network calls on the main thread. No result
     * comes back to the caller; success shows only as a log line.
     */
    private static void uploadFile(final String jsonString, String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FTPClient ftpClient = new FTPClient();
                    // FTP at its own port on the machine the host setting names (a port given there is the web server's)
                    ftpClient.connect(ConstsKt.getHost().split(":")[0]);

                    // The file is stored only after a successful login.
                    if (ftpClient.login(ConstsKt.getFtpUser(), ConstsKt.getFtpPassword())) {
                        // In passive mode the client opens the data connection itself.
                        ftpClient.enterLocalPassiveMode();
                        // Binary mode sends the UTF-8 bytes unchanged, with no line-ending
                        // conversion.
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                        InputStream inputStream = new ByteArrayInputStream(jsonString.getBytes(StandardCharsets.UTF_8));

                        boolean result = ftpClient.storeFile("/public_html/app/ipma/"+fileName+".geojson", inputStream);

                        inputStream.close();
                        if (result) Log.v("upload result", "succeeded");

                        ftpClient.logout();
                        ftpClient.disconnect();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
