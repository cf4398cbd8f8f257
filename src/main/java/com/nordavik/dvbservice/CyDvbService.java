package com.nordavik.dvbservice;

/**
 * This interface defines all needed APIs for UI or other
 * application to interact with DVB his/her middleware. 
 */
public interface CyDvbService {
	
	/**
	 * 初始化Service
	 * 
	 * @throws CyServiceUnavailableException
	 */
	int init() throws CyServiceUnavailableException;
	
	/**
	 * 关闭Service
	 * 
	 * @throws CyServiceUnavailableException
	 */
	int destroy() throws CyServiceUnavailableException;
	
	/**
	 * 通知Service一个事件
	 * 
	 * @param actionType 
	 * @param param is an object.
	 * @return If the event successfully processed
	 * 
	 * @throws CyServiceUnavailableException
	 */
	int informCa(int actionType, Object param) throws CyServiceUnavailableException;
	
	/**
	 * 从Service查询一个结果。
	 * 
	 * @param queryType
	 *      指定查询方式，比如同步调用等
	 * @return
	 *      查询结果
	 *          
	 */
	int queryCa(int queryType, Object param) throws CyServiceUnavailableException;
	
	/**
	 * 用于添加CA异步消息监听者
	 * 
	 * @param listener
	 *     RETURN TO UI：一定是在UI线程完成
	 * @return
	 *     是否注册成功
	 */
	boolean addCaMessageListener(CyCaMessageListener listener);
	
	/**
	 * 用于去除一个CA异步消息监听者
	 * @param listener
	 *     监听者
	 */
	boolean removeCaMessageListener(CyCaMessageListener listener);
	
	/**
	 * Receives asynchronous CA events. In CyDvbServiceJniImpl it runs on the thread whose Looper
	 * the static Handler took, while the listener set is locked, so it must not add or remove
	 * listeners.
	 */
	public interface CyCaMessageListener {
		/**
		 * 当有CA异步消息来的时候，该方法被调用。 
		 */
		void onMessageCome(int eventType, int param1, int param2, Object param3, Object param4);
	}
}
