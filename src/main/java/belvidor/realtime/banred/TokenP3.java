/*
 * Splits a fixed-width string into ten positional fields, four of them numbers that are divided by
 * 100. The constructor records the input length and then calls unpack, which fills the fields only
 * when the input is exactly 48 characters long. Otherwise the P3Exception is caught and printed,
 * and the fields keep their defaults of null and 0.0.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.exceptions.P3Exception;

public class TokenP3 {
	
	String D1;
	double D2;
	String D3;
	double D4; 
	String D5;
	double D6; 
	String D7;
	String D8; 
	String D9;
	double D10;   

	/**
	 * Raw input length set by the constructor, kept even when unpack rejects the input.
	 */
	int length;
	
	/**
	 * Sum of the slice widths used in unpack: 4+8+4+8+1+8+2+1+4+8.
	 */
	final int LENGTH = 48;
	
	TokenP3(String val){
		
		setLength(val.length());
		try {
			unpack(val);
		} catch (P3Exception e) {
			e.printStackTrace();			
		}
	
	} 


	public static void main(String[] args) {
		
		String val = "00300000003100000000000010000000481S000000000000";
		
		// The first command-line argument replaces the sample value.
		if(args.length > 0)
			val = args[0];
		
		TokenP3 tokenP3 = new TokenP3(val);
        
		System.out.println(tokenP3.getD1());
		System.out.println(tokenP3.getD2());
		System.out.println(tokenP3.getD3());
		System.out.println(tokenP3.getD4());
		System.out.println(tokenP3.getD5());
		System.out.println(tokenP3.getD6());
		System.out.println(tokenP3.getD7());
		System.out.println(tokenP3.getD8());
		System.out.println(tokenP3.getD9());
		System.out.println(tokenP3.getD10());
				
	}	 
	
	
	void unpack(String val) throws P3Exception {
		

		// Each numeric slice goes through Double.valueOf, so a non-numeric slice throws
		// NumberFormatException, which the constructor does not catch.
		if(val.length() == LENGTH) {
			D1 = val.substring(0, 4);
			// With the sample, characters 4 to 11 are "00000031", which parses to 31.0 and gives
			// D2 = 0.31.
			D2 = Double.valueOf(val.substring(4, 12)) / 100;
			D3 = val.substring(12, 16);
			D4 = Double.valueOf(val.substring(16, 24)) / 100;
			D5 = val.substring(24, 25);
			D6 = Double.valueOf(val.substring(25, 33)) / 100;
			D7 = val.substring(33, 35);
			D8 = val.substring(35, 36);
			D9 = val.substring(36, 40);
			D10 = Double.valueOf(val.substring(40, 48)) / 100;

		} else {
			
			Exception e = new RuntimeException("Length value invalid");
			throw  new P3Exception("Length value invalid", e);
		}
	}


	public String getD1() {
		return D1;
	}


	public void setD1(String d1) {
		D1 = d1;
	}


	public double getD2() {
		return D2;
	}


	public void setD2(double d2) {
		D2 = d2;
	}


	public String getD3() {
		return D3;
	}


	public void setD3(String d3) {
		D3 = d3;
	}


	public double getD4() {
		return D4;
	}


	public void setD4(double d4) {
		D4 = d4;
	}


	public String getD5() {
		return D5;
	}


	public void setD5(String d5) {
		D5 = d5;
	}


	public double getD6() {
		return D6;
	}


	public void setD6(double d6) {
		D6 = d6;
	}


	public String getD7() {
		return D7;
	}


	public void setD7(String d7) {
		D7 = d7;
	}


	public String getD8() {
		return D8;
	}


	public void setD8(String d8) {
		D8 = d8;
	}


	public String getD9() {
		return D9;
	}


	public void setD9(String d9) {
		D9 = d9;
	}


	public double getD10() {
		return D10;
	}


	public void setD10(double d10) {
		D10 = d10;
	}


	public int getLength() {
		return length;
	}


	public void setLength(int length) {
		this.length = length;
	}
} // class TokenP3
