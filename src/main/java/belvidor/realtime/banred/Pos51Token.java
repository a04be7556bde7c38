/*
 * Defines a 26-character record of twelve fixed-width fields for additional POS data. These cover
 * CVD, resubmission, terminal postal code and several flags. A static block builds the layout once
 * into a shared container. The constructor gives every field a blank starting value. toMsg formats
 * the record and wraps it in a Token tagged "C0".
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;
import belvidor.realtime.sdk.util.Convert;

public class Pos51Token extends StreamMessage
{
	private static StreamFormatterContainer stream    = new StreamFormatterContainer();

	/**
	 * Sum of the widths: 4 + 1 + 3 + 10, plus eight one-character fields, gives 26. It must match
	 * the widths in the static block and the resize calls in the constructor.
	 */
	private static final int	             MAX_SIZE = 26;

	static
	{
		// Every field uses Validator.getAns() and passes false for both flags. Only the CVD field
		// (4), the resubmission counter (3) and the postal code (10) are wider than one character.
		StreamFormatterFieldFixed cvd_fld                 = new StreamFormatterFieldFixed (Field._01_CVD_FLD          , Validator.getAns(), 4 , ' ', false, false);
		StreamFormatterFieldFixed resub_stat              = new StreamFormatterFieldFixed (Field._02_RESUB_STAT       , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed resub_counter           = new StreamFormatterFieldFixed (Field._03_RESUB_CNTR       , Validator.getAns(), 3 , ' ', false, false);
		StreamFormatterFieldFixed term_postal_code        = new StreamFormatterFieldFixed (Field._04_TERM_POSTAL_CODE , Validator.getAns(), 10, ' ', false, false);
		StreamFormatterFieldFixed ecom_flg                = new StreamFormatterFieldFixed (Field._05_E_COM_FLAG       , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed commercial_card_type    = new StreamFormatterFieldFixed (Field._06_CMRCL_CRD_TYP    , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed add_data_ind            = new StreamFormatterFieldFixed (Field._07_ADD_DATA_IND     , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed cvd_field_present       = new StreamFormatterFieldFixed (Field._08_CVD_FLD_PRESENT  , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed saf_force_post          = new StreamFormatterFieldFixed (Field._09_SAF_OR_FORCE_POST, Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed auth_coll_id            = new StreamFormatterFieldFixed (Field._10_AUTH_COLL_IND    , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed fraud_prone_flag        = new StreamFormatterFieldFixed (Field._11_FRD_PRN_FLAG     , Validator.getAns(), 1 , ' ', false, false);
		StreamFormatterFieldFixed cavv_rslt_code          = new StreamFormatterFieldFixed (Field._12_CAVV_RSLT_CODE   , Validator.getAns(), 1 , ' ', false, false);

		// The order of these add calls sets the offsets: CVD occupies 0 to 3, resubmission status
		// 4, the counter 5 to 7, the postal code 8 to 17, and the eight flags 18 to 25.
		stream.add (cvd_fld);
		stream.add (resub_stat);
		stream.add (resub_counter);
		stream.add (term_postal_code);
		stream.add (ecom_flg);
		stream.add (commercial_card_type);
		stream.add (add_data_ind);
		stream.add (cvd_field_present);
		stream.add (saf_force_post);
		stream.add (auth_coll_id);
		stream.add (fraud_prone_flag);
		stream.add (cavv_rslt_code);
	}

	public Pos51Token()
	{
		super (MAX_SIZE, stream);

		// Every field gets a starting value sized to its width from an empty string and ' ', so a
		// token whose caller sets nothing still has a value in all twelve fields. The width in
		// each resize call must match the formatter width.
		putField(Field._01_CVD_FLD, Convert.resize("", 4, ' ', true));
		putField(Field._02_RESUB_STAT, Convert.resize("", 1, ' ', true));
		putField(Field._03_RESUB_CNTR, Convert.resize("", 3, ' ', true));
		putField(Field._04_TERM_POSTAL_CODE, Convert.resize("", 10, ' ', true));
		putField(Field._05_E_COM_FLAG, Convert.resize("", 1, ' ', true));
		putField(Field._06_CMRCL_CRD_TYP, Convert.resize("", 1, ' ', true));
		putField(Field._07_ADD_DATA_IND, Convert.resize("", 1, ' ', true));
		putField(Field._08_CVD_FLD_PRESENT, Convert.resize("", 1, ' ', true));
		putField(Field._09_SAF_OR_FORCE_POST, Convert.resize("", 1, ' ', true));
		putField(Field._10_AUTH_COLL_IND, Convert.resize("", 1, ' ', true));
		putField(Field._11_FRD_PRN_FLAG, Convert.resize("", 1, ' ', true));
		putField(Field._12_CAVV_RSLT_CODE, Convert.resize("", 1, ' ', true));
	}

	/**
	 * A one-character code value, the same width as the CVD-present field.
	 */
	public static final String CVD_FIELD_PRESENT = "1";

	public byte[] toMsg()
	  throws XStreamBase
	{

		Token token = new Token (MAX_SIZE);
		// Wraps the formatted 26-character body in a Token tagged "C0" and returns the Token's
		// bytes.
		token.setValues ("C0", super.toMsg());
		return (token.toMsg());
	}

	public static void main (String args [])
	{

		Pos51Token pos_token = new Pos51Token();

		try
		{
			// Prints a token holding only the constructor's starting values, which shows the
			// default layout.
			System.out.println ("pos_token: " + new String (pos_token.toMsg()));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static class Moto
	{
		public static final String _0_NOT_MOTO_TRAN = "0";
		public static final String _1_SINGLE_TRAN = "1";
		public static final String _2_RECURRING_TRAN = "2";
		public static final String _3_INSTALLMENT_PAYMENT = "3";
		public static final String _4_UNKNOWN = "4";

	}

	public static class Field
	{

		/**
		 * The formatter and putField both use these strings as field keys, so editing one changes
		 * the key for both at once.
		 */
		public static final String _01_CVD_FLD = "CVD Field";
		public static final String _02_RESUB_STAT = "Resubmission Status";
		public static final String _03_RESUB_CNTR = "Resubmission Counter";
		public static final String _04_TERM_POSTAL_CODE = "Terminal Postal Code";
		public static final String _05_E_COM_FLAG = "Ecom Flag";
		public static final String _06_CMRCL_CRD_TYP = "Commercial Card Type";
		public static final String _07_ADD_DATA_IND = "Additional Data Indicator";
		public static final String _08_CVD_FLD_PRESENT = "CVD Field Present";
		public static final String _09_SAF_OR_FORCE_POST = "SAF or Force Post";
		public static final String _10_AUTH_COLL_IND = "Authentication Collection Indicator";
		public static final String _11_FRD_PRN_FLAG = "Fraud Prone Flag";
		public static final String _12_CAVV_RSLT_CODE = "CAVV Result Code";

	}


}
