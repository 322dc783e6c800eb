/*
 * Keeps call IDs in the order added; getAllCall returns the list object itself, so changes made
 * through it affect this instance.
 */
package cn.valdario.phone.sipAPI;

import java.util.ArrayList;
import java.util.List;

public class SIPConfrenceCall 
{
	public List<Integer> mCallId = new ArrayList<Integer>() ;
	public void addCall(int callId)
	{
		mCallId.add(callId);
		mCallId.size();
	}
	public void hangup()
	{
		for (Integer integer : mCallId) {
       
		}
		
	}
	public List<Integer>  getAllCall()
	{
		return mCallId;
	}
}
