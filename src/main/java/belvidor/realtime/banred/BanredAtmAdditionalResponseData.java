/*
 * Models a response stream message carrying a usage indicator and two balances, ledger and
 * available, each 11 wide with a one-character sign field before it. All instances share one
 * static formatter container. The constructor seeds every field, so a fresh message already
 * carries usage code "4", zero signs and zero balances. The three predicate methods read the usage
 * field back and sort its four codes into ledger only, available only, or both; main walks each
 * code through them.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.util.Convert;

public class BanredAtmAdditionalResponseData extends StreamMessage
{
	private static StreamFormatterContainer stream = new StreamFormatterContainer();

	/**
	 * Registers the five formatters once at class load; the add order sets their order in the
	 * shared container.
	 */
	static // BanredAtmAdditionalResponseData format		
	{
		StreamFormatterFieldFixed usage_indicator = new StreamFormatterFieldFixed("Usage",				Validator.getAns(), 1, ' ',true, true);
		StreamFormatterFieldFixed ledger_bal_sign = new StreamFormatterFieldFixed("Ledger Bal Sign",	Validator.getAns(), 1, ' ',true, true);
		StreamFormatterFieldFixed ledger_balance  = new StreamFormatterFieldFixed("Ledger Bal",			Validator.getAns(),11, ' ',false,true);
		StreamFormatterFieldFixed avail_bal_sign  = new StreamFormatterFieldFixed("Avail Bal Sign",		Validator.getAns(), 1, ' ',true, true);
		StreamFormatterFieldFixed avail_balance   = new StreamFormatterFieldFixed("Avail Bal",			Validator.getAns(),11, ' ',false,true);

		stream.add(usage_indicator);
		stream.add(ledger_bal_sign);
		stream.add(ledger_balance);
		stream.add(avail_bal_sign);
		stream.add(avail_balance);
	}

	private static final int MAX_SIZE = 27;
	/**
	 * Constructor
	 */
	public BanredAtmAdditionalResponseData()
	{
		super(MAX_SIZE,stream);

		// Every field gets a default right after the base class is set up: usage "4"
		// (BOTH_BAL_PRESENT_USE_AVAIL), both signs "0", and both balances as eleven zeros, one
		// digit per character of their 11 width.
		putField(Field.USAGE_INDICATOR,    UsageIndicator.BOTH_BAL_PRESENT_USE_AVAIL);
		putField(Field.LEDGER_BAL_SIGN,    "0");
		putField(Field.LEDGER_BALANCE,     "00000000000");
		putField(Field.AVAIL_BAL_SIGN,     "0");
		putField(Field.AVAIL_BALANCE,      "00000000000");
	}

	/**
	 * Usage indicator values
	 */
	public static class UsageIndicator 
	{
		/**
		 * Ledger Balance Only
		 */
		public static final String LEDGER_BAL_ONLY                  = "1";
		/**
		 * Available Balance Only
		 */
		public static final String AVAILABLE_BAL_ONLY               = "2";
		/**
		 * Both Present, Use Ledger
		 */
		public static final String BOTH_BAL_PRESENT_USE_LEDGER      = "3";
		/**
		 * Both Present, Use Available
		 */
		public static final String BOTH_BAL_PRESENT_USE_AVAIL       = "4";

	}

	/**
	 * Compares against the literal "1", the same value as UsageIndicator.LEDGER_BAL_ONLY, so the
	 * two must stay in step.
	 */
	public boolean isLedgerBalanceOnly() {
		return (getField(Field.USAGE_INDICATOR).equals("1"));
	}
	
	/**
	 * True only for "2", the AVAILABLE_BAL_ONLY code.
	 */
	public boolean isAvailableBalanceOnly() {
		return (getField(Field.USAGE_INDICATOR).equals("2"));
	}
	/**
	 * Treats both "3" and "4" as both balances present, without telling which one is to be used.
	 * With the constructor default of "4", a new instance answers true here and false in the two
	 * methods above.
	 */
	public boolean isLedgerAndAvailableBalances() {
		return (getField(Field.USAGE_INDICATOR).equals("3") || getField(Field.USAGE_INDICATOR).equals("4"));
	}

	/**
	 * Fields
	 */
	public static class Field 
	{
		/**
		 * Each constant equals a formatter name from the static block, which is how putField and
		 * getField locate the field.
		 */
		public static final String USAGE_INDICATOR = "Usage";
		public static final String LEDGER_BAL_SIGN = "Ledger Bal Sign";
		public static final String LEDGER_BALANCE  = "Ledger Bal";
		public static final String AVAIL_BAL_SIGN  = "Avail Bal Sign";
		public static final String AVAIL_BALANCE   = "Avail Bal";
	}

	/**
	 * Prints the default serialized form, then sets every field and prints it back. It then cycles
	 * the usage indicator through all four codes. After each change exactly one of the three
	 * predicate lines is printed, e.g. "2" gives only the available-only line, and "3" or "4"
	 * gives the both-balances line.
	 */
	public static void main(String [] args) // test
	{
		BanredAtmAdditionalResponseData test_data = new BanredAtmAdditionalResponseData();
		try {
			System.out.println("Default value is "+Convert.getString((byte[])test_data.toMsg()));
			System.out.println();
			test_data.putField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR,BanredAtmAdditionalResponseData.UsageIndicator.LEDGER_BAL_ONLY);
			test_data.putField(BanredAtmAdditionalResponseData.Field.LEDGER_BAL_SIGN,"-");
			test_data.putField(BanredAtmAdditionalResponseData.Field.LEDGER_BALANCE,"123456789012");
			test_data.putField(BanredAtmAdditionalResponseData.Field.AVAIL_BAL_SIGN,"0");
			test_data.putField(BanredAtmAdditionalResponseData.Field.AVAIL_BALANCE,"12345678901");
			System.out.println("Indicator = "+test_data.getField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR));
			System.out.println("ledger bal sign = "+test_data.getField(BanredAtmAdditionalResponseData.Field.LEDGER_BAL_SIGN));
			System.out.println("ledger balance = "+test_data.getField(BanredAtmAdditionalResponseData.Field.LEDGER_BALANCE));
			System.out.println("avail bal sign = "+test_data.getField(BanredAtmAdditionalResponseData.Field.AVAIL_BAL_SIGN));
			System.out.println("avail balance = "+test_data.getField(BanredAtmAdditionalResponseData.Field.AVAIL_BALANCE));
			if (test_data.isLedgerBalanceOnly()) {
				System.out.println("Indicator is Ledger Balance Only");
			}
			if (test_data.isAvailableBalanceOnly()) {
				System.out.println("Indicator is Available Balance Only");
			}
			if (test_data.isLedgerAndAvailableBalances()) {
				System.out.println("Indicator is Both Balances");
			}

			// Changing only the indicator leaves the balance fields as set above, so this step
			// tests the predicates alone.
			test_data.putField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR,BanredAtmAdditionalResponseData.UsageIndicator.AVAILABLE_BAL_ONLY);
			System.out.println("Indicator = "+test_data.getField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR));
			if (test_data.isLedgerBalanceOnly()) {
				System.out.println("Indicator is Ledger Balance Only");
			}
			if (test_data.isAvailableBalanceOnly()) {
				System.out.println("Indicator is Available Balance Only");
			}
			if (test_data.isLedgerAndAvailableBalances()) {
				System.out.println("Indicator is Both Balances");
			}

			test_data.putField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR,BanredAtmAdditionalResponseData.UsageIndicator.BOTH_BAL_PRESENT_USE_LEDGER);
			System.out.println("Indicator = "+test_data.getField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR));
			if (test_data.isLedgerBalanceOnly()) {
				System.out.println("Indicator is Ledger Balance Only");
			}
			if (test_data.isAvailableBalanceOnly()) {
				System.out.println("Indicator is Available Balance Only");
			}
			if (test_data.isLedgerAndAvailableBalances()) {
				System.out.println("Indicator is Both Balances");
			}

			test_data.putField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR,BanredAtmAdditionalResponseData.UsageIndicator.BOTH_BAL_PRESENT_USE_AVAIL);
			System.out.println("Indicator = "+test_data.getField(BanredAtmAdditionalResponseData.Field.USAGE_INDICATOR));
			if (test_data.isLedgerBalanceOnly()) {
				System.out.println("Indicator is Ledger Balance Only");
			}
			if (test_data.isAvailableBalanceOnly()) {
				System.out.println("Indicator is Available Balance Only");
			}
			if (test_data.isLedgerAndAvailableBalances()) {
				System.out.println("Indicator is Both Balances");
			}
		} 
		catch (Exception e) 
		{
			System.out.println("Exception.......");
		}
	}
}
