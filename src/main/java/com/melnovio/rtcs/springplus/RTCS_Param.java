/*
 * Bundles one call's RTCS_InParam and RTCS_OutParam with its per-call state: two plain Object
 * instances, a block status, an index, an array flag, a batch output and a sign ID. The class only
 * stores these values, and any code that reads or changes them goes through its accessors.
 */
package com.melnovio.rtcs.springplus;

public class RTCS_Param {
	
	private RTCS_InParam ip;
	
	private RTCS_OutParam op;
	
	/**
	 * Each instance creates its own block and lock objects, so two RTCS_Param instances share
	 * neither unless a setter installs the same object.
	 */
	private Object blockObject = new Object();
	
	private Object lockObject = new Object();
	
	private int blockStatus = 0;
	
	private int index;
	
	private boolean isArray = false;
	
	private RTCS_BatchOutParam batchOut;
	
	private int signId;

	public RTCS_BatchOutParam getBatchOut() {
		return batchOut;
	}

	public void setBatchOut(RTCS_BatchOutParam batchOut) {
		this.batchOut = batchOut;
	}

	public Object getBlockObject() {
		return blockObject;
	}

	public void setBlockObject(Object blockObject) {
		this.blockObject = blockObject;
	}

	public RTCS_InParam getIp() {
		return ip;
	}

	public void setIp(RTCS_InParam ip) {
		this.ip = ip;
	}

	public RTCS_OutParam getOp() {
		return op;
	}

	public void setOp(RTCS_OutParam op) {
		this.op = op;
	}

	public int getBlockStatus() {
		return blockStatus;
	}

	public void setBlockStatus(int blockStatus) {
		this.blockStatus = blockStatus;
	}

	public Object getLockObject() {
		return lockObject;
	}

	public void setLockObject(Object lockObject) {
		this.lockObject = lockObject;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isArray() {
		return isArray;
	}

	public void setArray(boolean isArray) {
		this.isArray = isArray;
	}

	public int getSignId() {
		return signId;
	}

	public void setSignId(int signId) {
		this.signId = signId;
	}
	
}
