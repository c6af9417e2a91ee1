/*
 * Runs an Android bound service that finds advertising lock devices over Bluetooth LE, connects to
 * one, and runs a numbered frame exchange to open a door, send a control command or set a new
 * device password. Callers bind, take the RfBleKey from getService().getRfBleKey(), call init,
 * then call one of the public command methods. Scan results go through onScanResult into the
 * devices list and hit counts, and purgeStaleDevices ages them out. sendCommand resets the
 * per-operation state, connects, and arms a timeout; the protocol callbacks then pass through
 * BleService's protected methods into RfBleKey (onConnected, onServices, onIndicate, onNotify,
 * onWriteDone), which choose and send each step. finishOperation or abortOperation ends the
 * operation under the requestQueue lock, which also guards request dispatch.
 */
package cn.com.milevia.rfBleService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

import cn.com.milevia.rfBleService.util.ByteUtil;
import cn.com.milevia.rfBleService.util.PhoneModelUtil;
import cn.lanlarex.opendoor.util.AesCipher;

/**
 * Thin service shell: it owns the request queue and the watchdog thread, and forwards every
 * protocol callback into the single RfBleKey built in onCreate.
 */
public class BleService extends Service {

	public static final int DEFAULT_RESULT = 0;
	
	/**
	 * Set by the RfBleKey constructor to Android18Impl or Android21Impl; it stays null when LE is
	 * not supported, and init then returns false.
	 */
	BleProtocol protocol;
	/**
	 * Created in onCreate, so it is null until the service has been created; processNextRequest
	 * checks for that.
	 */
	RfBleKey rfBleKey;
	
	private final IBinder binder = new LocalBinder();
	private static final String TAG = "blelib";
	
	/**
	 * A new Timer is made by every sendCommand, running TimeoutTask after 3000 or 8000 ms;
	 * finishOperation and abortOperation cancel it.
	 */
	private Timer timeoutTimer;
	
	/**
	 * onServices accepts either of these two services; onScanResult's check of scanRecord[12] for
	 * 0xE6 or 0xEB with scanRecord[13] 0xFD matches their 16-bit ids in little-endian order.
	 */
	private static final UUID SERVICE_UUID_A = UUID.fromString("0000fde6-0000-1000-8000-00805f9b34fb");
    private static final UUID SERVICE_UUID_B = UUID.fromString("0000fdeb-0000-1000-8000-00805f9b34fb");
    /**
     * Command frames are written to this characteristic; responses arrive as notifications on the
     * next one.
     */
    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fde7-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fde8-0000-1000-8000-00805f9b34fb");	
    /**
     * 0x2902 is the standard Client Characteristic Configuration Descriptor, which is written to
     * turn notifications on.
     */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	
	
    boolean ready;

    boolean busy;

    //Queue and queue item being handled
    Queue requestQueue = new LinkedList<BleRequest>();
    /**
     * Non-null while a request is being handled; processNextRequest dequeues only when it is null,
     * onRequestFinished compares its type, and the teardown methods reset it.
     */
    BleRequest currentRequest = null;
    
    private Thread requestThread;
    /**
     * stopWorkerThread clears this flag and then joins, so the join returns only once the worker
     * task has ended.
     */
    boolean running = false;
    
	int  requestCount = 0;
    
    int maxRetries = 30;
    
    private String deviceAddress;
	
    //Ble version;
    
    private BleVersion version;
	
	/**
	 * One Runnable instance shared by every watchdog thread; startWorkerThread wraps it in a new
	 * Thread each time.
	 */
	private Runnable workerTask = new WatchdogTask( this );
	
	
	//advertised device type by mac (hex)
	private static Map deviceTypes = new HashMap<String, Integer>();
	
	
	/**
	 * Chosen once by detectBleVersion; ANDROID18 and ANDROID21 select the matching protocol class
	 * in the RfBleKey constructor.
	 */
	public enum BleVersion {
		/**
		 * Device does not support Bluetooth LE
		 */
		NOT_SUPPORTED,
		/**
		 * Device running >= Android 4.3 but < Android 5
		 */
		ANDROID18,
		/**
		 * Device running Android 5 or later
		 */
		ANDROID21
	}
	
	/**
	 * Detect the Ble protocol version supported by the device
	 * 
	 * @return {@link BleVersion}
	 * @see {@link BleVersion}
	 */
	
	private BleVersion detectBleVersion(){
		// The LE feature is checked before the API level, so an API 21 device without LE hardware
		// still gets NOT_SUPPORTED.
		PackageManager mPackageManager = getPackageManager();
		// check feature
		if(!mPackageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
			return BleVersion.NOT_SUPPORTED;
			
			//check api version
		if (Build.VERSION.SDK_INT >= 21)
			return BleVersion.ANDROID21;
		if (Build.VERSION.SDK_INT >= 18)
			return BleVersion.ANDROID18;
		
		// Reached only for API levels below 18.
		return BleVersion.NOT_SUPPORTED;
	
	}
	
	
	/**
	 * Class used for the client Binder. this service always runs in the same process as its clients so we don't
	 * need to deal with IPC.
	 */
	public class LocalBinder extends Binder {
		public BleService getService() {
			// Return this instance of the BleService for clients to call public methods.
			return BleService.this;
		}
	}
	
	@Override
    public IBinder onBind(final Intent intent) {
		// Every client that binds gets the same binder, and so the same service instance.
		return binder; //return our binder when bound
	}

	@Override
    public void onCreate() {
		// The RfBleKey constructor detects the BLE version and builds protocol, so protocol is not
		// available before onCreate has run.
		rfBleKey  = new RfBleKey(this);
	}
	
	
	/**
	 * Does nothing when there is no live thread. The flag is cleared before the join, and the join
	 * blocks the calling thread until the worker ends; if the join is interrupted, requestThread
	 * keeps its old value.
	 */
	private void stopWorkerThread() {
        if (requestThread != null && requestThread.isAlive()) {
            try {

            	running = false;

                requestThread.join();


                requestThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }
    }
	
	
	/**
	 * Dispatches the head of the queue only when nothing is in flight and the key is not in
	 * STATE_DISCONNECTED (0). It starts the watchdog before the GATT call, then maps the request
	 * type to a protocol call. If the call returns false, it waits 100 ms, stops the watchdog and
	 * starts a WorkerTask thread named "th-ble".
	 */
	final void processNextRequest() {

        // This null check is made before the lock is taken; the dequeue itself happens under the
        // lock.
        if (currentRequest == null)

            synchronized (requestQueue) {

                if (!requestQueue.isEmpty() && rfBleKey != null) {

                    // Returning here leaves the request queued; sendCommand sets state to 6, so
                    // queued requests are dispatched only while an operation is active.
                    if (rfBleKey.state == BluetoothGatt.STATE_DISCONNECTED) return ;
                        currentRequest = (BleRequest) requestQueue.remove();

                    // The watchdog is started before the GATT call, so it is already running while
                    // the call is made.
                    startWorkerThread();

                    boolean executed = true;

                    try {

                        // An exception thrown in any branch keeps executed at true, so that
                        // request is treated as started, and its completion is then awaited
                        // through onRequestFinished.
                        switch (currentRequest.type) {

                            case DISCOVER_SERVICE:

                                executed = protocol.discoverServices(currentRequest.address);

                                break;

                            case CHARACTERISTIC_INDICATION:
                            case CHARACTERISTIC_NOTIFICATION:
                            case CHARACTERISTIC_STOP_NOTIFICATION: {
                                    // All three notification types make the same call with
                                    // RfBleKey's notify characteristic; the request type does not
                                    // change the arguments.
                                    executed = ((GattProtocol)protocol).setCharacteristicNotification(
                                    currentRequest.address, rfBleKey.notifyCharacteristic);

                                break;
                            }
                            
                            case CONNECT_GATT:
                            	executed = ((GattProtocol)protocol).connectGatt(currentRequest.address);
                            	
                            	break;
                            // READ_DESCRIPTOR and any unlisted type make no protocol call and
                            // count as executed.
                            case READ_DESCRIPTOR: {

                                executed = true;

                                break;

                            }

                            case WRITE_CHARACTERISTIC: {
                                executed = ((GattProtocol)protocol).writeCharacteristic(
                                        currentRequest.address,
                                        currentRequest.data);

                                break;

                            }

                          
                            default:

                                executed = true;

                                break;

                        }

                    } catch (Exception e) {

                        // keep the previous result

                    }

                    if (!executed) {

                        try {

                            Thread.sleep(100);

                        } catch (InterruptedException e) {

                            e.printStackTrace();

                        }

                        stopWorkerThread();
                        new Thread(new WorkerTask(this), "th-ble").start();

                    }
                }

            }

    }
	
	/**
	 * running is set before start, so a later stopWorkerThread always sees the thread it has to
	 * end.
	 */
	private void startWorkerThread() {

        running = true;

        requestThread = new Thread( workerTask );
        requestThread.start();

    }
	
	
    /**
	 * Internal callbacks, forwarded to the key handler
	 */
	
    protected void handleDevice(BluetoothDevice device) {
    	rfBleKey.onDevice(device);
    }

    protected void handleScanResult(BluetoothDevice device, int rssi, byte[] scanRecord, int interval) {
    	rfBleKey.onScanResult(device, rssi, scanRecord, interval);
    	
    }

    /**
     * processNextRequest takes the same monitor again; Java monitors are reentrant, so the nested
     * lock does not block.
     */
    protected void enqueueRequest(BleRequest request) {

        synchronized (requestQueue) {
            requestQueue.add(request);
            processNextRequest();
        }
    }

    protected void onRequestDone(String address, BleRequest.RequestType type, BleRequest.RequestResult result) {
    }

    /**
     * Acts only when the finished type matches the in-flight request. It stops the watchdog and
     * starts a RestartTask thread; address and success are not examined, and any exception is
     * swallowed.
     */
    protected void onRequestFinished(
            String address, BleRequest.RequestType requestType, boolean success) {

        try {

            if (currentRequest != null) {

                if (currentRequest.type == requestType) {

                    stopWorkerThread();


                    new Thread(new RestartTask(this), "th-ble").start();

                }
            }

        } catch (Exception e) {
        }
    }
    
    /**
     * The changed value is treated as the indication that starts the frame exchange in onIndicate.
     */
    protected void onCharacteristicChanged(String address, String output, int service) {
    	
    	rfBleKey.onIndicate(address, output, service);
    	
    }

    protected void onCharacteristicData(String address, String interval, int listener, byte[] value) {
    }

    protected void onDescriptorWrite(String address, String characteristic, boolean success, int rssi) {
    }

    /**
     * Raw notification fragments go to onNotify, which reassembles them into frames.
     */
    protected void onCharacteristicNotify(String address, String uuid, byte[] value) {
    	
    	rfBleKey.onNotify(address, uuid, value);
    }
    
    protected void onCharacteristicStop(String address, String uuid, int service) {
    	rfBleKey.onStopNotify(address, uuid, service);
    	
    }
    
    protected void onCharacteristicWrite(String address, String uuid, int service) {
    	
    	rfBleKey.onWriteDone(address, uuid, service);
    	
    }

    public RfBleKey getRfBleKey() {
    	return this.rfBleKey;
    }
    
    
    /**
     * Only the address is passed on, so onConnected runs on every state change reported here.
     */
    protected void onConnectionStateChanged(String address) {

    	
    	
    	rfBleKey.onConnected(address);
    	
    	
    }

    protected void onServiceDiscovered(String address) {
    	rfBleKey.onServices(address);

    }

    protected void onDisconnected(String addr){
    }
    
    

    /**
     * Stops the watchdog and hands recovery to a ReconnectTask thread named "th-ble".
     */
    protected void onConnectionLost(String address) {

    	stopWorkerThread();
    	new Thread(new ReconnectTask( this ), "th-ble").start();
    	
    	
    }

    protected void onAdapterOff() {

    }

    protected void onAdapterReady() {

    }
        
    protected BleRequest getCurrentRequest() {

        return currentRequest;
 
    }
    
	/**
	 * Holds the scan list and the state of the single active operation; only one operation can run
	 * at a time, guarded by idle.
	 */
	public class RfBleKey {
		/**
		 * 32 hex characters, which hexToBytes turns into 16 bytes.
		 */
		private static final int PASSWORD_LENGTH = 32; //hexadecimal
		/**
		 * 12 hex characters give 6 bytes; macToBytes and the card-key path also accept 11
		 * characters by adding a leading zero.
		 */
		private static final int MAC_STRING_LENGTH = 12; //hexadecimal
		/**
		 * Length of the device identifier copied from scan record offset 18 and from a 0xCE
		 * response at rxBuffer[6].
		 */
		private static final int MAC_LENGTH = 9;
		
		/**
		 * These constants serve two fields. operation takes FLAG_NONE (open door), FLAG_SET (set
		 * password), MODE_TWO (ctrlTK) or MODE_THREE (ctrlHT). mode takes TYPE_DEFAULT, MODE_ONE
		 * or MODE_NONE.
		 */
		private static final int FLAG_NONE = 0;
		private static final int FLAG_SET = 1;
		
		private static final int TYPE_DEFAULT = 8;
		private static final int MODE_NONE = 0;
		private static final int MODE_ONE = 1;
		private static final int MODE_TWO = 2;
		private static final int MODE_THREE = 3;
		
		 /**
		  * Resolved in onServices and reset to null by sendCommand, so a pair from an earlier
		  * connection is never reused.
		  */
		 private BleGattCharacteristic notifyCharacteristic;
	    
	    private BleGattCharacteristic writeCharacteristic;
	    
	    private GattServiceInfo primaryService;
	    
		private BleService service;
		
		private OnCompletedListener completedListener;
		private OnPasswordWriteListener passwordWriteListener;
		private OnBleDevListChangeListener devListListener;
		
		private Thread commandThread;
		
		/**
		 * A null list means every advertised device is accepted.
		 */
		private ArrayList filterList = null;
		
		/**
		 * 16 encrypted bytes that are split across two writes: 12+4 for step 1050/1051 and 15+1
		 * for 1080/1081 and 1090/1091.
		 */
		private byte[] sessionKey;
		
		int sendCount = 0;
		/**
		 * Reset to 0 by sendCommand; onStopNotify re-enables notifications only while it is below
		 * 3.
		 */
		int connectStep;
		
		/**
		 * Starts at 3, is set to 6 when an operation starts, and becomes STATE_DISCONNECTED on
		 * teardown; processNextRequest refuses to dispatch in that last state.
		 */
		int state = 3;

		/**
		 * Frames longer than 40 bytes are dropped by onNotify.
		 */
		private byte[] rxBuffer = new byte[40];
		private int receivedLength;
		
		/**
		 * sendCommand returns 2 while this is false, and finishOperation returns early while it is
		 * true, so a second completion of one operation is ignored.
		 */
		private boolean idle = true;
		private boolean initialized = false;
		boolean scanEnabled = true;
		boolean running = false;
		
		/**
		 * True while the first fragment of a frame is held and the rest is still awaited.
		 */
		private boolean receiving = false;
		
		private byte[] passwordKey = null;
		private byte[] devPassword = null;	
		
		private int operation = FLAG_NONE;
		/**
		 * Sent in byte 4 of every request frame and incremented on each recognised response.
		 */
		private byte sequence = 0;
		/**
		 * Only the low two bytes are sent, in step 1050.
		 */
		private int userId = 10;
		
		private byte[] cardKey = null;
		private byte[] mac = new byte[MAC_LENGTH];
		
		/**
		 * Four bytes taken from rxBuffer[6..9] of the 0xCC response and mixed into the session
		 * block.
		 */
		private byte[] randomResponse = new byte[4];
		/**
		 * Drawn once per RfBleKey and stored big-endian, for example 0x12345678 gives
		 * {0x12,0x34,0x56,0x78}; every operation of this instance sends the same four bytes in
		 * step 1040.
		 */
		private final int randomSeed = new Random().nextInt();
		private final byte[] randomBytes = new byte[] {
				(byte)((randomSeed >> 24) & 0xFF), (byte)((randomSeed >> 16) & 0xFF),
				(byte)((randomSeed >> 8) & 0xFF), (byte)(randomSeed & 0xFF)
		};
		/**
		 * Checked to be in 0..96; ctrlTK passes cmd here and ctrlHT passes its action (0 or 1).
		 */
		private int txPower;
		private int mode;
		private int timeout = 100;
		
		
		/***
		 * Ble device list and update
		 */
		
		ArrayList devices = new ArrayList<BleDevContext>();
		/**
		 * Values range from 1 to 2: each sighting raises a count to at most 2, and
		 * purgeStaleDevices lowers it by 1.
		 */
		private Map deviceHits = new HashMap<String, Integer>(); //sighting count per address
		/**
		 * Set on the first RSSI update; while it stays true, onUpdateBleDev is skipped.
		 */
		boolean updatedFlag = false;
		private int retries = 0;

	    boolean stopped = false;
	    private Runnable commandRunnable = new CommandTask(this);
	    private String model;
	    
	    //address of the device being operated
	    
	    String currentAddress;
	    /**
	     * Step number of the last frame sent; onWriteDone uses it to decide whether a continuation
	     * fragment must follow.
	     */
	    private int nextCommand;
		public RfBleKey(BleService service) {
			this.service = service;
			model = Build.MODEL;
			
			// version is stored in the outer service field; on NOT_SUPPORTED, protocol stays null.
			version = detectBleVersion();
			if (version == BleVersion.NOT_SUPPORTED) {
				return;
			}
			
			
			
			if (version == BleVersion.ANDROID18) {
				protocol = new Android18Impl(this.service);

			} else if(version == BleVersion.ANDROID21) {
				protocol = new Android21Impl(this.service);
            }
		}
		
		
		/**
		 * Starts the thread only when the flag is clear, and makes a new Thread when there is none
		 * or the old one has died.
		 */
		private synchronized void startCommandThread() {
			if (!running) {
				running = true;
				if (commandThread == null || !commandThread.isAlive())
					commandThread = new Thread(commandRunnable);
			
				commandThread.start();
			}
		}
		
		
		/**
		 * Interrupts the thread without joining it, then drops the reference so startCommandThread
		 * builds a new one.
		 */
		private void  stopCommandThread() {
			
			if (commandThread != null) { 
				running = false;
				commandThread.interrupt();
				commandThread = null;
			}
			
		}
		
		
		/**
		 * Return codes: 0 means started, 1 means bad argument or not initialized, 2 means an
		 * operation is already running, 3 means the MAC is not in the scan list. Busy is checked
		 * first, so a busy, uninitialized key reports 2. Example: ctrlHT arrives with type
		 * MODE_ONE, flag MODE_THREE and txPower 0 or 1.
		 */
		private int sendCommand(byte[] mac, int type, int userId, byte[] cardKey, int flag, String password, int txPower) {
			
			if (idle == false) return 2;
			
			if (initialized == false)  return 1;
			
			if (type != TYPE_DEFAULT && type != MODE_ONE && type != MODE_NONE) return 1;
		
			if (flag != FLAG_NONE && flag != FLAG_SET && flag != MODE_THREE && flag != MODE_TWO) return 1;
			
			if (txPower < 0 || txPower > 96) return 1;
			
			String address = findAddressByMac(mac);
			
			// findAddressByMac signals no match this way, and the command then fails with 3.
			if (address.equals(""))  return 3;
			
			// Timeout in milliseconds: 3000 for FLAG_SET, raised to 8000 for every operation that
			// parses a password.
			int lt = 3000;
			
			// FLAG_SET receives a null password and keeps the passwordKey from earlier; the new
			// password was already put in devPassword by setDevPassword.
			if (flag != FLAG_SET) {
				byte[] keyBytes = hexToBytes(password, PASSWORD_LENGTH);
				if (keyBytes == null)   return 1;
				passwordKey = keyBytes;
						
				lt = 8000;
			}	
			
			/**
			 * initialize global variables
			 */
			
			operation = flag;
			this.userId = userId;
			this.cardKey = cardKey;
			this.txPower = txPower;
			
			this.mode = type;
			
			// From here on, every outcome must pass through finishOperation or abortOperation,
			// because only they set idle back to true.
			idle = false;
			receiving = false;
			busy = false;
			
			
			sendCount = 0;
			state = 6;
			connectStep = 0;
			
			primaryService = null;
			
			notifyCharacteristic = null;
			writeCharacteristic = null;
			
		    currentAddress = address;
		
			/*
			 * On these levels the command thread is stopped before connecting
			 */
			
			if ((PhoneModelUtil.getSdkLevel() == 21) || (PhoneModelUtil.getSdkLevel() == 41)) {
				// Done only on SDK levels 21 and 41 as reported by PhoneModelUtil; the teardown
				// methods restart the thread on the same levels.
				stopCommandThread();
			
	
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
			}
		
			
			// The result of connect is not used; a failed connect is ended by the timeout task.
			if (protocol.connect(address)) {
				
			} else {		
				
			
			}
			
			// Kept for the key derivation in the later steps and passed to the listeners on
			// completion.
			this.mac = mac;
			sendCount++;
			
			timeoutTimer = new Timer();
			timeoutTimer.schedule( new TimeoutTask(this), lt);
				
			return 0;
	
		}
		
		/***
		 * check availablity 
		 * 
		 */
		
		
		private boolean isInFilterList(byte[] macByte, ArrayList filterList) {
			// A null filter accepts everything; otherwise entries are compared by content with
			// Arrays.equals.
			if (filterList != null) {
				for (Iterator filterIter=filterList.iterator();filterIter.hasNext();)
				{
					if (Arrays.equals((byte[])filterIter.next(), macByte)) {
						return true;
					}
				}
			}else
			{
				return true;
			}
			
			return false;			
		}
		
		/**
		 * convert String to byte array 
		 * 
		 * 
		 */
		
		private byte[] hexToBytes(String hex, int len) {
			// Returns null when the length is not len, which must be even. Example: "FF01" gives
			// 0xFF, which is over 127, so 255-255-1 = -1, followed by 1. A character that is not
			// hex throws NumberFormatException to the caller.
			byte[] hexBytes = null;
			if ((hex.length() != len)) return hexBytes;
			
			
			
			hexBytes = new byte[hex.length() / 2];
			
			for (int byteCount = 0; byteCount < hexBytes.length; byteCount++) {
				String temp = hex.substring( byteCount * 2, byteCount * 2 + 2);
				if (Integer.valueOf(temp, 16) > 127) {
					hexBytes[byteCount] =  (byte) (Integer.valueOf(temp, 16) - 0xFF - 1);
				} else {
					hexBytes[byteCount] = Byte.valueOf(temp, 16);
				}
			} //end for
			return hexBytes;
		}
		
		/**
		 * Does nothing when already idle. Otherwise it clears the queue, disconnects if connected,
		 * cancels the timer and marks the key idle. Open and control operations report result
		 * through OnCompleted; FLAG_SET reports FLAG_SET (1) through OnPasswordWrite, whatever the
		 * result.
		 */
		final void finishOperation(int result) {
			
			synchronized( requestQueue ) {
				 if(idle) {
					 return;
				  }
				 
				 requestQueue.clear();
				 currentRequest = null;
			 
			 state = BluetoothGatt.STATE_DISCONNECTED;
		
			
				if (protocol != null) {
					if(protocol.isConnected())
						protocol.disconnect(currentAddress);
				}
				
				if(timeoutTimer != null) 	timeoutTimer.cancel();
				
				idle = true;
				
				if (initialized) {
	            	if ((PhoneModelUtil.getSdkLevel() == 21) || (PhoneModelUtil.getSdkLevel() == 41)) {
	            		startCommandThread();
	            }
				}
        	if ((operation == FLAG_NONE) || (operation == MODE_THREE) || (operation == MODE_TWO)) {
					
						if (completedListener != null) 
							completedListener.OnCompleted(mac, result);
				} else if (operation == FLAG_SET) {
					if(passwordWriteListener != null)
						passwordWriteListener.OnPasswordWrite(mac, FLAG_SET);
				}
			
			}
		}
		
		/**
		 * Matches by the advertised MAC bytes, not by the Bluetooth address.
		 */
		private boolean containsDevice(byte[] mac, ArrayList devices) {
			if ( devices != null) {
				for (Iterator devicesIter = devices.iterator(); devicesIter.hasNext();) {
					BleDevContext device = (BleDevContext) devicesIter.next();
					if (Arrays.equals(device.mac, mac)) {
						return true;
					}
				}
			}
				
			return false;
		}
		
		/**
		 * Unlike finishOperation it has no idle guard, disconnects outside the lock, and always
		 * reports result through the password-write listener.
		 */
		private void abortOperation(int result) {
			synchronized( requestQueue ) {

			 requestQueue.clear();
			 currentRequest = null;
			 
			 state = BluetoothGatt.STATE_DISCONNECTED;
			}
				if (protocol != null) {
					if(protocol.isConnected())
					   protocol.disconnect(currentAddress);
				}
			
			
			if(timeoutTimer != null) 	timeoutTimer.cancel();
			if(passwordWriteListener != null ) passwordWriteListener.OnPasswordWrite(mac, result);
			idle = true;
			if (initialized) {
				if ((PhoneModelUtil.getSdkLevel() == 21) || (PhoneModelUtil.getSdkLevel() == 41)) {
					startCommandThread();
				}
			}
	
		}
		
		
		//handling function for each operation step 
		
		
		private void sendStep(int step) {
			// Every frame starts with 0xFE 0x01, a total-length byte, an opcode and sequence;
			// steps ending in 1 carry only the tail of the previous frame. Step 1040 sends opcode
			// 0x68 with the four randomBytes as the challenge.
			if (step == 1040) {
				byte[] buffer = new byte[9];
				
				buffer[0] = (byte)0xFE;
				buffer[1] = (byte)0x01;
				buffer[2] = (byte)buffer.length;
				buffer[3] = (byte)0x68;
				buffer[4] = sequence;
				buffer[5] = randomBytes[0];
				buffer[6] = randomBytes[1];
				buffer[7] = randomBytes[2];
				buffer[8] = randomBytes[3];
				writeCharacteristic.setValue(buffer);
			
				protocol.writeData(currentAddress, writeCharacteristic,"");
				
			}else if (step == 1050) {
				
				// Step 1050 derives a key from passwordKey and mac, mixes in randomBytes, builds
				// the plain block from cardKey for MODE_NONE or from the session values otherwise,
				// and AES-encrypts it. The 20-byte frame carries mode, two user id bytes and the
				// first 12 encrypted bytes.
				byte modeBytes = (byte) mode;
				
				KeyCipher keyCipher = new KeyCipher();
				byte[] derivedKey = keyCipher.deriveKey( passwordKey, mac );
				byte[] appliedKey = keyCipher.applyKey( derivedKey, randomBytes );
				byte[] rawBytes = null;
				
				if (mode == MODE_NONE)
					rawBytes = keyCipher.buildCardKey(cardKey, randomResponse);
				else
					rawBytes = keyCipher.buildSessionKey(randomResponse, mac, modeBytes, randomBytes);
			
				AesCipher cipher = new AesCipher();
				sessionKey = cipher.encrypt(rawBytes, appliedKey);
				
				byte[] uidBytes = new byte[4];
				
				// Little-endian split: userId 10 gives {0x0A,0,0,0}, and bytes 6 and 7 then hold
				// 0x00,0x0A, which is the low 16 bits, high byte first.
				for (int i = 0;i < 4;i++) {
					uidBytes[i] = (byte)(( userId >> ( i * 8 )) & 0xFF);
				}

				byte[] buffer = new byte[20];
				buffer[0] = (byte)0xFE;
				buffer[1] = (byte)0x01;
				buffer[2] = (byte)(buffer.length + 4); //includes the 4 bytes sent in step 1051
				buffer[3] = (byte)0x69;
				buffer[4] = sequence;
				
				buffer[5] = modeBytes;
				buffer[6] = uidBytes[1];
				buffer[7] = uidBytes[0];
				
				for (int i = 0;i < 12;i++) {
					buffer[8 + i] = sessionKey[i];
				}

				writeCharacteristic.setValue(buffer);
			
				protocol.writeData(currentAddress, writeCharacteristic,"");
				
			}else if (step == 1051) {
				//write sessionKey 13  ~ 16
				byte[] buffer = new byte[4];
				
				// The last four encrypted bytes, which the length byte of step 1050 already
				// counted (20+4 = 24).
				buffer[0] = sessionKey[12];
				buffer[1] = sessionKey[13];
				buffer[2] = sessionKey[14];
				buffer[3] = sessionKey[15];
				
				writeCharacteristic.setValue(buffer);
				protocol.writeData(currentAddress, writeCharacteristic,"");
			}else if (step == 1060) {
				// Five-byte frame with opcode 0x6A and no payload.
				byte[] encryptedBytes = new byte[5];
				
				encryptedBytes[0] = (byte)0xFE;
				encryptedBytes[1] = (byte)0x01;
				encryptedBytes[2] = (byte)encryptedBytes.length;
				encryptedBytes[3] = (byte)0x6A;
				encryptedBytes[4] = sequence;
				
				writeCharacteristic.setValue(encryptedBytes);
				protocol.writeData(currentAddress, writeCharacteristic,"");
				
			}else if (step == 1070) {
				// First frame of the set-password exchange: opcode 0x6B and six fixed bytes. Its
				// length byte, 11+16 = 27, counts the block sent in step 1071.
				byte[] encryptedBytes = new byte[11];
				
				encryptedBytes[0] = (byte)0xFE;
				encryptedBytes[1] = (byte)0x01;
				encryptedBytes[2] = (byte)(encryptedBytes.length + 16); //includes the 16 bytes sent in step 1071
				encryptedBytes[3] = (byte)0x6B;
				encryptedBytes[4] = sequence;
				
				encryptedBytes[5] = (byte)0x52;
				encryptedBytes[6] = (byte)0x46;
				encryptedBytes[7] = (byte)0x4D;
				encryptedBytes[8] = (byte)0x2D;
				encryptedBytes[9] = (byte)0x4B;
				encryptedBytes[10] = (byte)0x59;
				
				
				writeCharacteristic.setValue(encryptedBytes);
				protocol.writeData(currentAddress, writeCharacteristic,"");
			}else if (step == 1071) {
				//placeholder for the fixed device key
				byte[] keyBytes = new byte[] {
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
						0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
				};

				AesCipher aesCipher = new AesCipher();
				// The new devPassword is AES-encrypted with keyBytes, and the 16-byte result is
				// written as the continuation of step 1070.
				byte[] encryptedBytes = aesCipher.encrypt(devPassword, keyBytes);
				
				writeCharacteristic.setValue(encryptedBytes);
				protocol.writeData(currentAddress, writeCharacteristic,"");
				
			}else if (step == 1080) {
				// Step 1080 for ctrlTK builds the block from cardKey, randomResponse and txPower
				// (the command value), encrypts it as in step 1050, and sends 15 bytes; the 16th
				// goes in step 1081.
				KeyCipher keyCipher = new KeyCipher();
				
				byte[] derivedKey = keyCipher.deriveKey( passwordKey, mac );
				byte[] appliedKey = keyCipher.applyKey( derivedKey, randomBytes );
				byte[] rawBytes = null;
				
				
				rawBytes = keyCipher.buildTxKey(cardKey, randomResponse, (byte)txPower);
				
				AesCipher cipher = new AesCipher();
				sessionKey = cipher.encrypt(rawBytes, appliedKey);
				
				byte[] buffer = new byte[20];
				buffer[0] = (byte)0xFE;
				buffer[1] = (byte)0x01;
				buffer[2] = (byte)(buffer.length + 1); //includes the byte sent in step 1081
				buffer[3] = (byte)0x6C;
				buffer[4] = sequence;
				
				
				for (int i = 0;i < 15;i++) {
					buffer[5+i] = sessionKey[i];
				}
				
				writeCharacteristic.setValue(buffer);
				protocol.writeData(currentAddress, writeCharacteristic,"");


			}else if (step == 1081) {
				byte[] buffer = new byte[1];
				
				buffer[0] = sessionKey[15];
				
				writeCharacteristic.setValue(buffer);
				protocol.writeData(currentAddress, writeCharacteristic,"");
				
			} else if (step == 1090) {
				// Same as step 1080 with opcode 0x6D, used by ctrlHT, where txPower holds 0 for UP
				// and 1 for every other action.
				KeyCipher keyCipher = new KeyCipher();
				
				byte[] derivedKey = keyCipher.deriveKey( passwordKey, mac );
				byte[] appliedKey = keyCipher.applyKey( derivedKey, randomBytes );
				byte[] rawBytes = null;
				
				
				rawBytes = keyCipher.buildTxKey(cardKey, randomResponse, (byte)txPower);
				
				AesCipher cipher = new AesCipher();
				sessionKey = cipher.encrypt(rawBytes, appliedKey);
				
				byte[] buffer = new byte[20];
				buffer[0] = (byte)0xFE;
				buffer[1] = (byte)0x01;
				buffer[2] = (byte)(buffer.length + 1); //includes the byte sent in step 1091
				buffer[3] = (byte)0x6D;
				buffer[4] = sequence;
				
				
				for (int i = 0;i < 15;i++) {
					buffer[5+i] = sessionKey[i];
				}
				
				writeCharacteristic.setValue(buffer);
				protocol.writeData(currentAddress, writeCharacteristic,"");


			}else if (step == 1091) {
				byte[] buffer = new byte[1];
				
				buffer[0] = sessionKey[15];
				
				writeCharacteristic.setValue(buffer);
				protocol.writeData(currentAddress, writeCharacteristic,"");
				
			}
		}
		
		
		/**
		 * Linear search under the devices lock; the address of the first match is returned.
		 */
		private String findAddressByMac(byte[] mac) {
			
			synchronized( devices ) {
				for (Iterator devicesIter=devices.iterator();devicesIter.hasNext(); ) {
					BleDevContext device = (BleDevContext) devicesIter.next();
					
					if (Arrays.equals(mac, device.mac)) {
						return  device.address;
					}
				}
			}
			
			return "";
		}
		
		/**
		 * An 11-character string gets a leading "0", so "12345678901" becomes "012345678901" and
		 * then 6 bytes. Any other length returns null.
		 */
		private byte[] macToBytes(String mac) {
			byte[] macBytes = null;
			StringBuffer macStrBuff = new StringBuffer();
			
			if (mac.length() != MAC_STRING_LENGTH)  {
				if (mac.length() != MAC_STRING_LENGTH - 1)  return macBytes;
				
				macStrBuff.append("0").append(mac);
			} else {
				macStrBuff.append(mac);
			}
			
			if ((macBytes = hexToBytes(macStrBuff.toString(), MAC_STRING_LENGTH)) == null)
					return macBytes;
					
			return macBytes;

		}
		
		
		/**
		 * Decrease the sighting counts and drop devices that have not been seen again
		 */

		
		
		final void purgeStaleDevices() {
			
			Set hitsSet =  deviceHits.entrySet();
			for (Iterator hitIter = hitsSet.iterator();hitIter.hasNext();) {
				Map.Entry hitEntry = (Map.Entry) hitIter.next();
				int hitValue = (int)hitEntry.getValue() - 1;
				
				hitEntry.setValue(hitValue);
			}
			
			for (Iterator devIter = devices.iterator();devIter.hasNext();) {
				BleDevContext device = (BleDevContext) devIter.next();
				Integer hits = (Integer) deviceHits.get(device.address);
				
				if ((hits == null) || (hits <= 0)) {
					devIter.remove();
				
					if (devListListener != null) {
						devListListener.onGoneBleDev(device);
					}
				} //end if
				
			} //end outer for
			
			hitsSet = deviceHits.entrySet();
			for (Iterator hitIter = hitsSet.iterator();hitIter.hasNext();) {
				Map.Entry hitEntry = (Map.Entry) hitIter.next();
				
				if (((int)hitEntry.getValue()) <= 0) {
					hitIter.remove();
				}
				
			}
	}

		private void clearDevices() {
			synchronized( devices ) {
				devices.clear();
				deviceHits.clear();
			}
		}


		/**
		 * Treated as a finished CONNECT_GATT request; when no operation is running, the device is
		 * disconnected again.
		 */
		protected void onDevice(
				final BluetoothDevice device
				) 
	   {
			onRequestFinished(device.getAddress(), BleRequest.RequestType.CONNECT_GATT, true);
		   state = 6;
			
			if (idle && protocol != null) protocol.disconnect(device.getAddress());
	   }
		
		/***
		 * published functions
		 */
		
		public boolean init(final ArrayList filterList) {
			// Returns false only when protocol is null, which means LE is unsupported. A second
			// call replaces the filter without restarting the thread.
			boolean result = false;
			
			if (protocol == null) return result;
			
			synchronized( devices ) {
				if (filterList == null) {
					this.filterList = null;
				} else {
					// The caller's list is copied, so later changes to it do not affect filtering.
					this.filterList = new ArrayList(filterList);
				}
			
				if (initialized == false) {
					scanEnabled = true;
					initialized = true;
					stopped = false;
					startCommandThread();
				}
			
				result =  true;
			}
			
			return result;
		}
		
		/**
		 * Requires at least 27 bytes, service-id bytes 12–13 equal to E6 FD or EB FD, the 9-byte
		 * MAC at offset 18 passing the filter, and an RSSI above -97. New MACs are listed and
		 * announced, and each sighting updates the hit count.
		 */
		protected void onScanResult(final BluetoothDevice device, final int rssi, final byte[] scanRecord, int flag)
		{
			byte[] macBytes = new byte[MAC_LENGTH];
			
			if ((scanRecord == null) || (scanRecord.length < 18 + MAC_LENGTH)) return;
			
			//check the advertised service id
			if ((scanRecord[12] == (byte)0xE6) || (scanRecord[12] == (byte)0xEB)) {
				
				if(scanRecord[13] == (byte)0xFD) {
					
					System.arraycopy(scanRecord, 18, macBytes, 0, MAC_LENGTH);
					
					synchronized( devices ) {
						if (isInFilterList(macBytes, this.filterList) == false) return;
						if (rssi <= -97) return; // ignore weak signals
						     
						BleDevContext candidate = new BleDevContext(device.getName(), device.getAddress(), rssi, macBytes);
						
						if (containsDevice(macBytes, devices) == false) {
							devices.add(candidate);
							// The cast sign-extends, so 0xE6 is stored as -26 and 0xEB as -21,
							// keyed by the hex form of the MAC.
							deviceTypes.put(ByteUtil.bytesToHex(macBytes), (int)scanRecord[12]);
	
						
							if (devListListener != null) {
								devListListener.onNewBleDev(candidate);
							}
						}
					
							
						Integer hits = (Integer) deviceHits.get(device.getAddress());
						// A missing count or a count of 2 is set to 2. A count of 0 or 1 is raised
						// by one, and the stored RSSI is refreshed. A device already at 2 keeps
						// its old RSSI.
						if ((hits == null) || (hits == 2)) {
							deviceHits.put(device.getAddress(), 2);
						} else if ((hits < 2)) {
							deviceHits.put(device.getAddress(), hits + 1);
						
							for (Iterator devIter = devices.iterator();devIter.hasNext();) {
								BleDevContext device2 = (BleDevContext) devIter.next();
								if (device2.address.equals(candidate.address)) {
									device2.rssi = candidate.rssi;
									break;
								}
							}
						
							if ((devListListener != null) && (updatedFlag == false)) {
								updatedFlag = true;
								devListListener.onUpdateBleDev(candidate);
							}
						} //end if
					} // end synchronzed
				} //end if
			} //end if
		}
		
		
		/**
		 * Starts the exchange: set-password begins with step 1070, and every other operation
		 * begins with the step 1040 challenge.
		 */
		protected void onIndicate(String address, String characteristic, int result) {
			onRequestFinished(address, BleRequest.RequestType.CHARACTERISTIC_INDICATION, true);
			
			if(operation == FLAG_SET) {
				nextCommand = 1070;
			}else {
				nextCommand = 1040;
			}
			
			sendStep(nextCommand);
		}
		
		/**
		 * Reassembles a frame from at most two notifications. The first must be 5 to 40 bytes and
		 * start with FE 01, and byte 2 gives the total length; if the first is shorter, the method
		 * waits. The second must bring the total to exactly that length. Example: 24 declared, 20
		 * + 4 received, and the frame is then handled. Any mismatch discards the frame.
		 */
		protected void onNotify(String address, String characteristic, byte[] data) {
				
			if (receiving == false) {
				if (data.length < 5) return ;
				if (data[0] != (byte)0xFE) return;
				if (data[1] != (byte)0x01) return;
				if (data.length > rxBuffer.length) return;
				
				receiving = true;
				receivedLength = 0;
				
				Arrays.fill(rxBuffer, (byte)0);
				System.arraycopy(data, 0, rxBuffer, 0, data.length);
				receivedLength = data.length;
				if (data.length < data[2])   return;
				
			} else {
				if (receivedLength + data.length > rxBuffer.length) {
					receiving = false;
					return ;
				}
				System.arraycopy(data, 0, rxBuffer, receivedLength, data.length);
				
				if ((rxBuffer[2]) != (receivedLength + data.length)) {
					receiving = false;
					return ;
				}
			}
			
			// Dispatches on the response opcode; an unknown opcode is ignored, and the frame is
			// discarded.
			switch (rxBuffer[3]) {
			// Challenge reply: it stores the device's four random bytes and moves to step 1050,
			// 1080 or 1090 depending on the operation.
			case (byte)0xCC:
				System.arraycopy(rxBuffer, 6, randomResponse, 0, 4);
				sequence++;
				if (operation == FLAG_NONE) {
					nextCommand = 1050;
				} else if (operation == MODE_TWO) {
					nextCommand = 1080;
				} else if(operation == MODE_THREE) {
					nextCommand = 1090;
				}
				
				sendStep(nextCommand);
				break;
			
			// The status at rxBuffer[5] maps as follows: 0 gives 0; 0x01 or 0x10 gives 1; 0x11 to
			// 0x7F is passed through, since bytes are signed; 2 to 0x0F and negative values give
			// 4.
			case (byte)0xCD:
			case (byte)0xD0:
			case (byte)0xD1:
				sequence++;
				if (rxBuffer[5] == 0x00)  finishOperation(0);
				else if ((rxBuffer[5] == 0x01) || (rxBuffer[5] == 0x10)) {
					finishOperation(0x01);
				} else if (rxBuffer[5] > 0x10) {
					finishOperation(rxBuffer[5]);
				} else   finishOperation(0x04);
				break;
				
			// The device supplies its own 9-byte identifier, which replaces mac before the key
			// derivation in step 1050.
			case (byte)0xCE:
				System.arraycopy(rxBuffer, 6, mac, 0, MAC_LENGTH);
				
				sequence++;
				nextCommand = 1050;
			
				sendStep(nextCommand);
				break;
				
			// Status 0 aborts with 0, and any other status aborts with 1.
			case (byte)0xCF:
				sequence++;
				
				if (rxBuffer[5] == 0x00)  abortOperation(0);
				else   abortOperation(0x01);
				break;
			}

			// Cleared after every complete frame, so the next notification starts a new frame.
			receiving = false;
		}
		
		/**
		 * After a 100 ms pause, it re-enables notifications while connectStep is below 3;
		 * otherwise it marks the key disconnected and drops the link.
		 */
		protected void onStopNotify(String address, String characteristic, int result) {
			onRequestFinished(address, BleRequest.RequestType.CHARACTERISTIC_STOP_NOTIFICATION, true);
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (connectStep < 3) {
				protocol.enableNotify(currentAddress, notifyCharacteristic);
			}else {
				
				state = BluetoothGatt.STATE_DISCONNECTED;
				protocol.disconnect(currentAddress);
			}
			
			
			
		}
		
		/**
		 * After the first half of a split frame (steps 1050, 1070, 1080, 1090), it waits 50 ms and
		 * sends the matching +1 step. After that the step ends in 1, so no further write follows
		 * until a notification arrives.
		 */
		protected void onWriteDone(String address, String characteristic, int result) {
			onRequestFinished(address, BleRequest.RequestType.WRITE_CHARACTERISTIC, true);
						
			if ((nextCommand == 1050) ||(nextCommand == 1070) || (nextCommand == 1080) || (nextCommand == 1090)) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				nextCommand = nextCommand + 1;
				sendStep(nextCommand);
			}
		}
		
		
		/**
		 * Uses MODE_ONE and sends the given user id.
		 */
		public int openDoor(byte[] mac, int userId, String password) {
			return sendCommand(mac, MODE_ONE, userId, null, FLAG_NONE, password, 0);
		}
		
		/**
		 * Uses TYPE_DEFAULT with user id 0.
		 */
		public int openDoor(byte[] mac, String password) {
			return sendCommand(mac, TYPE_DEFAULT, 0, null, FLAG_NONE, password, 0);
		}

		/**
		 * cardKey must parse as a decimal long and is then read as 11 or 12 hex digits:
		 * "12345678901" becomes bytes 01 23 45 67 89 01. Returns 1 on any format error.
		 */
		public int openDoor(byte[] mac, String cardKey, String password) {
			byte[] keyBytes = null;
			
			try {
				Long.parseLong(cardKey);
			} catch(Exception e) {
				e.printStackTrace();
				return 1;
			}
			
			StringBuffer macStrBuff = new StringBuffer();
			
			if (cardKey.length() != 12) {
				if (cardKey.length() != 11)  return 1;
				
				macStrBuff.append("0").append(cardKey);
			} else {
				macStrBuff.append(cardKey);
			}
			
			if ((keyBytes = hexToBytes(macStrBuff.toString(), MAC_STRING_LENGTH)) == null) return 1;
			return sendCommand(mac, MODE_NONE, 0, keyBytes, FLAG_NONE, password, 0);
		}

		/**
		 * cmd travels in txPower, so values outside 0..96 make sendCommand return 1.
		 */
		public int ctrlTK(byte[] mac, String keydec, String password, int cmd) {
			byte[] macBytes = null;
			
			if ((macBytes = macToBytes(keydec)) == null)   return 1;
			
			return sendCommand(mac, MODE_ONE, 0, macBytes, MODE_TWO, password, cmd);
		}
		
		public int ctrlHT(byte[] mac, String keydec, String password, HTAction action) {
			byte[] macBytes = null;
			
			if ((macBytes = macToBytes(keydec)) == null)   return 1;
			
			return sendCommand(mac, MODE_ONE, 0, macBytes, MODE_THREE, password, (action == HTAction.UP ? 0 : 1));
		}

		/**
		 * devPassword is replaced before sendCommand runs, even if sendCommand then rejects the
		 * call.
		 */
		public int setDevPassword(byte[] mac, String password) {
			byte[] passwordBytes = null;
			
			if ((passwordBytes = hexToBytes(password, PASSWORD_LENGTH)) == null) return 1;
			
			devPassword = passwordBytes;
			return sendCommand(mac, MODE_ONE, 0, null, FLAG_SET, null, 0);
		
		}

		public OnCompletedListener getOnCompletedListener() {
			return completedListener;
		}

		public void setOnCompletedListener(
				OnCompletedListener completedListener) {
			this.completedListener = completedListener;
		}

		public OnPasswordWriteListener getOnPasswordWriteListener() {
			return passwordWriteListener;
		}

		public void setOnPasswordWriteListener(
				OnPasswordWriteListener passwordWriteListener) {
			this.passwordWriteListener = passwordWriteListener;
		}

		public OnBleDevListChangeListener getOnBleDevListChangeListener() {
			return devListListener;
		}

		public void setOnBleDevListChangeListener(
				OnBleDevListChangeListener devListListener) {
			this.devListListener = devListListener;
		}
		
		/**
		 * Returns the live list itself; the lock covers only the return, not the caller's later
		 * use of the list.
		 */
		public ArrayList getDiscoveredDevices() {
			synchronized( devices ) {
				return devices;
			}
		}
		/**
		 * Stops the command thread and empties the device list; init must be called again before
		 * sending commands.
		 */
		public void free() {
			if (initialized) {
				stopCommandThread();
				clearDevices();
				initialized = false;
			}
		}
		
		
		public void disableAdapter() {
			if(protocol != null && protocol.isEnabled())
				protocol.disable();
		}
		
		/**
		 * NotifyTask is started only while an operation is running, so connections made while idle
		 * start no exchange.
		 */
		protected void onConnected(String address) {
			onRequestFinished(address, BleRequest.RequestType.CONNECT_GATT, true);
			
			
			if(!idle) {
				new Thread(new NotifyTask(this)).start();
			}
		}
		
		/**
		 * Takes the first service that matches either service UUID. Notifications are enabled only
		 * when both characteristics exist; otherwise nothing more is sent.
		 */
		protected void onServices(String address) {
			onRequestFinished(address, BleRequest.RequestType.DISCOVER_SERVICE, true);
			
			//check the available service
			List<GattServiceInfo> serviceList = protocol.getGattServices(address);
			
			for (Iterator mServiceIterator = serviceList.iterator();mServiceIterator.hasNext();)
			{
				GattServiceInfo serviceInfo = (GattServiceInfo)mServiceIterator.next();
				
				if (serviceInfo.getUuid().equals(SERVICE_UUID_A) || serviceInfo.getUuid().equals(SERVICE_UUID_B)) {
					primaryService = serviceInfo;
					break;
				}
				
			}
			
			if (primaryService != null) {
				notifyCharacteristic  = primaryService.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID); //notification
				writeCharacteristic = primaryService.getCharacteristic(WRITE_CHARACTERISTIC_UUID); //command
			}
			
			if ((notifyCharacteristic != null) && (writeCharacteristic != null)) {
				protocol.enableNotify(currentAddress, notifyCharacteristic);
			}
			
			
			
		}
		
		/**
		 * Reads deviceTypes, not deviceHits: the result is the signed service-id byte stored by
		 * onScanResult, keyed by the ByteUtil hex string of the advertised MAC, so the argument
		 * must be in that form.
		 */
		public Integer getDeviceHits(String address) {
			return (Integer) deviceTypes.get(address);
		}
		
	}
	
	/**
	 * All three callbacks run inside onScanResult or purgeStaleDevices; the callbacks made from
	 * onScanResult run while the devices lock is held.
	 */
	public static interface OnBleDevListChangeListener {
		public void onNewBleDev(BleDevContext newBleDev);
		public void onUpdateBleDev(BleDevContext newBleDev);
		public void onGoneBleDev(BleDevContext newBleDev);
	}
	
}
