package belvidor.realtime.banred.xml.banreddata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Data"/>
 *         &lt;element ref="{}NumberOfLeadingSpaces"/>
 *         &lt;element ref="{}NumberOfTrailingSpaces"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "data",
    "numberOfLeadingSpaces",
    "numberOfTrailingSpaces"
})
@XmlRootElement(name = "RetrievalRefNr")
public class RetrievalRefNr {

    // All three elements are required and appear in schema sequence order: Data, then leading
    // spaces, then trailing spaces.
    @XmlElement(name = "Data", required = true)
    protected String data;
    // Held as text, so a value like "3" has to be converted before use, and a non-numeric value
    // passes binding unchanged.
    @XmlElement(name = "NumberOfLeadingSpaces", required = true)
    protected String numberOfLeadingSpaces;
    // Required only in the schema sense; JAXB does not reject a missing element when
    // unmarshalling, so this can still be null.
    @XmlElement(name = "NumberOfTrailingSpaces", required = true)
    protected String numberOfTrailingSpaces;

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setData(String value) {
        // No trimming is done, so any spaces in the value are stored exactly as given.
        this.data = value;
    }

    /**
     * Gets the value of the numberOfLeadingSpaces property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumberOfLeadingSpaces() {
        return numberOfLeadingSpaces;
    }

    /**
     * Sets the value of the numberOfLeadingSpaces property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumberOfLeadingSpaces(String value) {
        // A null set here drops the element on output even though the schema requires it.
        this.numberOfLeadingSpaces = value;
    }

    /**
     * Gets the value of the numberOfTrailingSpaces property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumberOfTrailingSpaces() {
        return numberOfTrailingSpaces;
    }

    /**
     * Sets the value of the numberOfTrailingSpaces property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumberOfTrailingSpaces(String value) {
        this.numberOfTrailingSpaces = value;
    }

}
