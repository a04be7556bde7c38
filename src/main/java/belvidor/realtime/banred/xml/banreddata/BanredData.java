package belvidor.realtime.banred.xml.banreddata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "retrievalRefNr",
    "originalDataElements",
    "tokenField126",
    "field_61",
    "field_120",
    "field_04"
})
@XmlRootElement(name = "BanredData")
public class BanredData {

    // Field order in propOrder decides element order on marshalling; adding a field means listing
    // it there too, or JAXB rejects the class.
    @XmlElement(name = "RetrievalRefNr")
    protected RetrievalRefNr retrievalRefNr;
    // Kept as a plain string, so any structure inside it is not checked by the binding.
    @XmlElement(name = "OriginalDataElements")
    protected String originalDataElements;
    // The element names here are case-sensitive and must match the XML exactly, otherwise the
    // value unmarshals as null.
    @XmlElement(name = "TokenField126")
    protected String tokenField126;
    // Not marked required, so a missing element leaves this field null rather than failing
    // unmarshalling.
    @XmlElement(name = "Field_61")
    protected String field_61;
    @XmlElement(name = "Field_120")
    protected String field_120;
    @XmlElement(name = "Field_04")
    protected String field_04;

    /**
     * Gets the value of the retrievalRefNr property.
     * 
     * @return
     *     possible object is
     *     {@link RetrievalRefNr }
     *     
     */
    public RetrievalRefNr getRetrievalRefNr() {
        return retrievalRefNr;
    }

    /**
     * Sets the value of the retrievalRefNr property.
     * 
     * @param value
     *     allowed object is
     *     {@link RetrievalRefNr }
     *     
     */
    public void setRetrievalRefNr(RetrievalRefNr value) {
        this.retrievalRefNr = value;
    }

    /**
     * Gets the value of the originalDataElements property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginalDataElements() {
        return originalDataElements;
    }

    /**
     * Sets the value of the originalDataElements property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginalDataElements(String value) {
        this.originalDataElements = value;
    }
    
    
    /**
     * Getter for TokenField126
     * @return TokenField126
     */
	public String getTokenField126()
	{
		return tokenField126;
	}

	// The setter is not checked, so null is accepted and the element is then left out when
	// marshalling.
	public void setTokenField126(String tokenField126)
	{
		this.tokenField126 = tokenField126;
	}

	public String getField_61()
	{
		return field_61;
	}

	public void setField_61(String field_61)
	{
		this.field_61 = field_61;
	}

	public String getField_120()
	{
		return field_120;
	}

	public void setField_120(String field_120)
	{
		this.field_120 = field_120;
	}

	public String getField_04()
	{
		return field_04;
	}

	public void setField_04(String field_04)
	{
		this.field_04 = field_04;
	}
	
	
	

}
