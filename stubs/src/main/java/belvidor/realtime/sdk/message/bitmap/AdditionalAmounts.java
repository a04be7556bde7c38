// Stand-in for the switch SDK's additional amounts (field 54): written from its callers in this project.
package belvidor.realtime.sdk.message.bitmap;

import java.util.ArrayList;
import java.util.List;

/** Field 54: up to six additional amounts of 20 characters each. */
public class AdditionalAmounts
{
    private final List<AdditionalAmount> amounts = new ArrayList<>();

    public AdditionalAmounts()
    {
    }

    /** Parses field 54; null gives no amounts. */
    public AdditionalAmounts(String value) throws XFieldUnableToConstruct
    {
        if (value != null && value.length() % AdditionalAmount.LENGTH != 0)
        {
            throw new XFieldUnableToConstruct("54", value, "not a whole number of 20 character amounts");
        }
        for (int i = 0; value != null && i < value.length(); i += AdditionalAmount.LENGTH)
        {
            amounts.add(new AdditionalAmount(value.substring(i, i + AdditionalAmount.LENGTH)));
        }
    }

    public void addAdditionalAmount(AdditionalAmount amount)
    {
        amounts.add(amount);
    }

    public int getNrAdditionalAmounts()
    {
        return amounts.size();
    }

    /**
     * @return the index-th (from 0) amount whose account type, amount type and currency code equal
     * the given ones (null matches any), or null if there is none
     */
    public AdditionalAmount searchAdditionalAmount(String account_type, String amount_type, String currency_code,
            int index)
    {
        for (AdditionalAmount amount : amounts)
        {
            if (amount.matches(account_type, amount_type, currency_code) && index-- == 0)
            {
                return amount;
            }
        }
        return null;
    }

    /** @return the field 54 value */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        amounts.forEach(sb::append);
        return sb.toString();
    }
}
