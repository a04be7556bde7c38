// Stand-in for the switch SDK's structured ICC data (127.25): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import belvidor.realtime.sdk.util.AnsOutputStream;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.xml.XmlObjectFactory;
import belvidor.realtime.sdk.xml.iccdata.IccData;

/** 127.25: the chip card data, an IccData document carried as XML. */
public class StructuredIccData
{
    private IccData icc_data;

    public IccData getIccData()
    {
        return icc_data;
    }

    public void putIccData(IccData icc_data)
    {
        this.icc_data = icc_data;
    }

    String toXml() throws XBelvidor
    {
        AnsOutputStream out = new AnsOutputStream(1024);
        XmlObjectFactory.toXml(out, icc_data);
        return out.toString();
    }

    static StructuredIccData fromXml(String xml) throws XBelvidor
    {
        StructuredIccData data = new StructuredIccData();
        data.icc_data = XmlObjectFactory.fromXml(IccData.class, xml);
        return data;
    }
}
