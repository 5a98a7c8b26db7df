/*
 * Describes one configured message type and builds an identifying string from raw message bytes.
 * Configuration code adds ID fields with addId, each with optional include and exclude lists built
 * through addConditional, and fills the other settings through setters that return the previous
 * value. At runtime getIDString walks the ID fields in the order they were added. It asks
 * passConditionals whether each field applies to the current buffer and joins the bytes of those
 * that do. ID and conditional positions are one-based.
 */
package com.alrovel.cms.sdk.proxy;

import com.alrovel.cms.sdk.common.Utils;

import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MessageInfo {
	/**
	 * One ID field: a one-based start position and a byte count, plus optional conditions on
	 * whether the field is used for a given message; a null list means no condition of that kind.
	 */
	private class IdInfo {
		int position, length;
		private List<ConditionalInfo> excludes = null;
		private List<ConditionalInfo> includes = null;
	}
	/**
	 * A literal value expected at a one-based position in the message.
	 */
	public class ConditionalInfo {
		String value = null;
		int position;
	}

	private List<IdInfo> messageIds = new ArrayList<IdInfo>();
	private String typeName = null;
	private byte[] typeID = null;
	private int typeIDPos = 0;
	private String originationInterface = null;
	private boolean isClientOrigination = false;
	private String destinationInterface = null;
	private boolean isClientDestination = false;
	private String companionType = null;
	private int translationPos = 0;
	private byte[] translationValue = null;
	private String translationClass = null;
	private List<String> targets = null;
	
	public List<String> getTargets() {
		return targets;
	}
	public void addTarget(String typeName ) {
		if (targets==null)
			targets = new ArrayList<String>();
		targets.add(typeName);
	}

	/**
	 * Includes are checked first: when an include list exists, at least one entry must match, and
	 * without one the field passes. Any matching exclude then vetoes the field, so an exclude wins
	 * over an include. Example: includes [A at 1] and excludes [B at 2] over buffer AB gives true,
	 * then false.
	 */
	private static boolean passConditionals(byte[] buf, IdInfo info) {
		boolean retval = false;
		List<ConditionalInfo> exc = info.excludes;
		List<ConditionalInfo> inc = info.includes;
		if (inc != null) {
			for (ConditionalInfo ifo : inc) {
				// Positions are one-based, hence the minus one; the value becomes bytes in the
				// platform default charset.
				if (Utils.bytesEqual(buf, ifo.position - 1, ifo.value.getBytes())) {
					retval = true;
					break;
				}
			}
		} else {
			retval = true;
		}

		if (exc != null) {
			for (ConditionalInfo ifo : exc) {
				if (Utils.bytesEqual(buf, ifo.position - 1, ifo.value.getBytes())) {
					retval = false;
					break;
				}
			}
		} else {
			if (inc == null) {
				retval = true;
			}
		}
		return retval;
	}

	/**
	 * Reads the ByteBuffer's whole backing array from index zero, ignoring its position and limit,
	 * and casts each byte straight to a char with no charset decoding. Example: fields (position
	 * 3, length 2) and (position 7, length 1) over ABCDEFGH give CD then G, so CDG. If no field
	 * passes, the result is an empty string, not null.
	 */
	public String getIDString(ByteBuffer msg) {
		String retval = null;
		List<IdInfo> ids = getIds();

		StringBuffer idstr = new StringBuffer();
		byte[] buf = msg.array();
		for (int i = 0; i < ids.size(); i++) {
			IdInfo info = ids.get(i);
			if (passConditionals(buf, info)) {
				int len = info.length;
				int pos = info.position - 1;
				for (int j = 0; j < len; j++)
					idstr.append((char) buf[j + pos]);
			}
		}
		retval = idstr.toString();
		return retval;
	}

	/**
	 * The entry is added to the caller's list even when position does not parse; it then keeps
	 * position 0 and the method returns false.
	 */
	public boolean addConditional(String value, String position, List<ConditionalInfo> list) {
		boolean retval = false;
		MessageInfo.ConditionalInfo cInfo = new MessageInfo.ConditionalInfo();
		cInfo.value = value;
		try {
			cInfo.position = Integer.parseInt(position);
			retval = true;
		} catch (NumberFormatException e) {
		}
		list.add(cInfo);
		return retval;
	}

	/**
	 * As with addConditional, the entry is appended even if either number fails to parse, which
	 * leaves that number at 0, and false reports the failure. The conditional lists are stored by
	 * reference.
	 */
	public boolean addId(String idPosition, String idLength, List<ConditionalInfo> excludes, List<ConditionalInfo> includes) {
		boolean retval = false;
		MessageInfo.IdInfo info = new MessageInfo.IdInfo();
		try {
			info.position = Integer.parseInt(idPosition);
			info.length = Integer.parseInt(idLength);
			retval = true;
		} catch (NumberFormatException e) {
		}
		info.excludes = excludes;
		info.includes = includes;
		messageIds.add(info);
		return retval;
	}

	/**
	 * Returns the live list, so callers can change the ID fields.
	 */
	public List<IdInfo> getIds() {
		return messageIds;
	}

	public byte[] setTypeID(byte[] typeID) {
		byte[] prev = this.typeID;
		this.typeID = typeID;
		return prev;
	}

	public String setTypeName(String typeName) {
		String prev = this.typeName;
		this.typeName = typeName;
		return prev;
	}

	/**
	 * Throws NumberFormatException on a non-numeric argument and leaves the field unchanged.
	 */
	public String setTypeIDPos(String typeIDPos) {
		String prev = Integer.toString(this.typeIDPos);
		this.typeIDPos = Integer.parseInt(typeIDPos);
		return prev;
	}

	public int setTypeIDPos(int typeIDPos) {
		int prev = this.typeIDPos;
		this.typeIDPos = typeIDPos;
		return prev;
	}

	public String setTranslationPos(String translationPos) {
		String prev = Integer.toString(this.translationPos);
		this.translationPos = Integer.parseInt(translationPos);
		return prev;
	}

	public int setTranslationPos(int translationPos) {
		int prev = this.translationPos;
		this.translationPos = translationPos;
		return prev;
	}

	/**
	 * Throws NullPointerException on null. Matching client, ignoring case, sets the flag; any
	 * other value leaves the flag as it was.
	 */
	public String setOriginationInterface(String originationInterface) {
		String prev = this.originationInterface;
		this.originationInterface = originationInterface;
		if (this.originationInterface.equalsIgnoreCase("client"))
			isClientOrigination = true;
		return prev;
	}

	public String setDestinationInterface(String destinationInterface) {
		String prev = this.destinationInterface;
		this.destinationInterface = destinationInterface;
		if (this.destinationInterface.equalsIgnoreCase("client"))
			isClientDestination = true;
		return prev;
	}

	public String setCompanionType(String companionType) {
		String prev = this.companionType;
		this.companionType = companionType;
		return prev;
	}

	public byte[] setTranslationValue(byte[] translationValue) {
		byte[] prev = this.translationValue;
		this.translationValue = translationValue;
		return prev;
	}

	public String setTranslationClass(String translationClass) {
		String prev = this.translationClass;
		this.translationClass = translationClass;
		return prev;
	}

	public byte[] getTypeID() {
		return typeID;
	}

	public int getTypeIDPos() {
		return typeIDPos;
	}

	public String getOriginationInterface() {
		return originationInterface;
	}

	public String getDestinationInterface() {
		return destinationInterface;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getCompanionType() {
		return companionType;
	}

	public int getTranslationPos() {
		return translationPos;
	}

	public byte[] getTranslationValue() {
		return translationValue;
	}

	public String getTranslationClass() {
		return translationClass;
	}

	public boolean isClientDestination() {
		return isClientDestination;
	}

	public boolean isClientOrigination() {
		return isClientOrigination;
	}

	/**
	 * Prints the whole configuration for debugging; byte arrays are shown as text in the platform
	 * default charset.
	 */
	public void dump(PrintStream out) {
		out.println("----------------------------");
		out.println("MessageIds: ");
		for (IdInfo it : messageIds) {
			out.println(it.position + " " + it.length);
			if (it.excludes != null) {
				for (ConditionalInfo ifo : it.excludes) {
					out.println("exclude: " + ifo.value + " at position: " + ifo.position);
				}
			}
			if (it.includes != null) {
				for (ConditionalInfo ifo : it.includes) {
					out.println("include: " + ifo.value + " at position: " + ifo.position);
				}
			}
		}
		out.println();
		out.println("typeName: " + this.getTypeName());
		// typeID may still be unset; a null array cannot be turned into a String, so null is printed.
		out.println("typeID: " + (this.getTypeID() != null ? new String(this.getTypeID()) : null));
		out.println("typeIDPos: " + this.getTypeIDPos());
		out.println("originationInterface: " + this.getOriginationInterface());
		out.println("destinationInterface: " + this.getDestinationInterface());
		out.println("isClientOrigination: " + this.isClientOrigination());
		out.println("isClientDestination: " + this.isClientDestination());
		out.println("companionType: " + this.getCompanionType());
		out.println("translationPos: " + this.getTranslationPos());
		if (this.getTranslationValue() != null)
			out.println("translationValue: " + new String(this.getTranslationValue()));
		out.println("translationClass: " + this.getTranslationClass());
		out.print("targets: ");
		if (targets != null)
			for (String target : targets)
				out.print(target + " ");
		out.println();
	}
}
