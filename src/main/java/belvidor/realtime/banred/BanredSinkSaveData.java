/*
 * Holds six string values for one transaction and converts them to and from a single
 * HashtableMessage string. toString stores each value under a fixed key ("037", "012", "013",
 * "015", "127.003", "003") and returns toMsgString. fromString parses with fromMsgString, reads
 * the same keys and passes them to the six-argument constructor. Both methods must keep the
 * key-to-value pairing identical or a round trip swaps values.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.bitmap.HashtableMessage;

public final class BanredSinkSaveData
{

    public BanredSinkSaveData()
    {
    }

    /**
     * Each argument goes through its put method, so construction and later updates set fields the
     * same way.
     */
    public BanredSinkSaveData(
            String retrieval_ref_nr,
            String tran_time,
            String tran_date,
            String date_capture,
            String switch_key,
            String processing_code)
    {
        putRetrievalRefNr(retrieval_ref_nr);
        putTranTime(tran_time);
        putTranDate(tran_date);
        putDateCapture(date_capture);
        putSwitchKey(switch_key);
        putProcessingCode(processing_code);
    }

    public void putRetrievalRefNr(String value)
    {
        retrieval_ref_nr = value;
    }

    public void putTranTime(String value)
    {
        tran_time = value;
    }

    public void putTranDate(String value)
    {
        tran_date = value;
    }

    public void putDateCapture(String value)
    {
        date_capture = value;
    }

    public void putSwitchKey(String value)
    {
        switch_key = value;
    }

    public void putProcessingCode(String value)
    {
        processing_code = value;
    }

    public String getRetrievalRefNr()
    {
        return retrieval_ref_nr;
    }

    public String getTranTime()
    {
        return tran_time;
    }

    public String getTranDate()
    {
        return tran_date;
    }

    public String getDateCapture()
    {
        return date_capture;
    }

    public String getSwitchKey()
    {
        return switch_key;
    }

    public String getProcessingCode()
    {
        return processing_code;
    }

    /**
     * Returns the serialised form that fromString reads back, not a readable dump, so changing a
     * key here needs the same change in fromString.
     */
    public String toString()
    {
        HashtableMessage sink_save_data = new HashtableMessage();
        sink_save_data.put("037", retrieval_ref_nr);
        sink_save_data.put("012", tran_time);
        sink_save_data.put("013", tran_date);
        sink_save_data.put("015", date_capture);
        sink_save_data.put("127.003", switch_key);
        sink_save_data.put("003", processing_code);

        return sink_save_data.toMsgString();
    }

    /**
     * Null input gives null rather than an object with empty values; otherwise the argument order
     * below must match the constructor's parameter order.
     */
    public static BanredSinkSaveData fromString(String banred_sink_save_data)
    {
        if (banred_sink_save_data != null)
        {
            HashtableMessage sink_save_data = new HashtableMessage();
            sink_save_data.fromMsgString(banred_sink_save_data);

            return new BanredSinkSaveData ( 
                    sink_save_data.get("037"), 
                    sink_save_data.get("012"), 
                    sink_save_data.get("013"),
                    sink_save_data.get("015"),
                    sink_save_data.get("127.003"),
                    sink_save_data.get("003")
                    );
        }
        return null;

    }

    public static void main(String[] args)
    {
    }

    /**
     * All six stay null after the no-argument constructor until a put method sets them.
     */
    private String retrieval_ref_nr;
    private String tran_time;
    private String tran_date;
    private String date_capture;
    private String switch_key;
    private String processing_code;
}
