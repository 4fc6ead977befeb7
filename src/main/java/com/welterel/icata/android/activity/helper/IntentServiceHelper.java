/*
 * Starts and binds a service class on a context, by default the activity given by
 * MngAct.getFocusActivity(), and keeps a tag for each ServiceConnection. The public overloads fill
 * in defaults and funnel into the private six-argument bindStartService; the listener overloads
 * let the listener bind first and give the Connection that listener for unbinding. A Connection
 * links itself to the service binder's death, and on disconnect or death unbinds once and drops
 * its map entry.
 */
package com.welterel.icata.android.activity.helper;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntentServiceHelper implements InterfaceApp {

	/**
	 * Keyed by connection object in insertion order; an entry exists only if bound with a
	 * non-blank tag.
	 */
	private final Map<ServiceConnection, String> connectionMap = new LinkedHashMap<ServiceConnection, String>();

	/**
	 * The flag constants are distinct single bits, so they can be OR-combined; BIND_DEFAULT is 0.
	 * Implementers perform the actual bind and unbind for listener-based bindings.
	 */
	public static interface IntentServiceListener {

		/**
		 * Bind Parameter. (Default)
		 */
		public final static int BIND_DEFAULT				= 0;

		/**
		 * Bind Parameter. (Auto Create)
		 */
		public final static int BIND_AUTO_CREATE			= 1 << 0;

		/**
		 * Bind Parameter. (Debug Unbind)
		 */
		public final static int BIND_DEBUG_UNBIND		= 1 << 1;

		/**
		 * Bind Parameter. (Not Foreground)
		 */
		public final static int BIND_NOT_FOREGROUND		= 1 << 2;

		/**
		 * Bind Parameter. (Above Client)
		 */
		public final static int BIND_ABOVE_CLIENT		= 1 << 3;

		/**
		 * Bind Parameter. (Allow OOM Management)
		 */
		public final static int BIND_ALLOW_OOM_MANAGEMENT	= 1 << 4;

		/**
		 * Bind Parameter. (Waive Priority)
		 */
		public final static int BIND_WAIVE_PRIORITY		= 1 << 5;

		/**
		 * Bind Parameter. (Important)
		 */
		public final static int BIND_IMPORTANT			= 1 << 6;

		/**
		 * Bind Parameter. (Adjust With Activity)
		 */
		public final static int BIND_ADJUST_WITH_ACTIVITY	= 1 << 7;


		public boolean bindService(Intent service, ServiceConnection connection, int flags);

		public void unbindService(ServiceConnection connection);

		IntentServiceHelper intentServiceHelper = null;
	}

	/**
	 * Re-declares both methods abstract, so subclasses must implement them.
	 */
	public static abstract class IntentServiceHandler implements IntentServiceListener {
		@Override
		public abstract boolean bindService(Intent service, ServiceConnection connection, int flags);
		@Override
		public abstract void unbindService(ServiceConnection connection);
	}

	public IntentServiceHelper() {
		connectionMap.clear();
	}


	public final boolean bindStartService(Class<?> intentService) {
		// The tag defaults to the service class's simple name.
		return bindStartService(intentService, intentService.getSimpleName());
	}


	public final boolean bindStartService(Class<?> intentService, int flags) {
		return bindStartService(intentService, flags, intentService.getSimpleName());
	}


	public final boolean bindStartService(Class<?> intentService, String tag) {
		// Flags default to 0.
		return bindStartService(intentService, 0, tag);
	}


	public final boolean bindStartService(Class<?> intentService, int flags, String identificationCode) {
		return bindStartService(MngAct.getFocusActivity(), intentService, flags, identificationCode);
	}


	public final boolean bindStartService(Class<?> intentService, ServiceConnection connection,
			int flags, String identificationCode) {
		return bindStartService(MngAct.getFocusActivity(), intentService, connection, flags, identificationCode);
	}


	public final boolean bindStartService(ContextWrapper wrapper, Class<?> intentService,
			int flags, String identificationCode) {
		// A Connection holding this wrapper unbinds through the same wrapper later.
		return bindStartService(wrapper, intentService, new Connection(wrapper), flags, identificationCode);
	}


	public final boolean bindStartService(ContextWrapper wrapper, Class<?> intentService, ServiceConnection connection,
			int flags, String identificationCode) {
		return bindStartService(wrapper, intentService, connection, flags, identificationCode, null);
	}


	public final boolean bindStartService(IntentServiceListener listener, Class<?> intentService) {
		return bindStartService(listener, intentService, intentService.getSimpleName());
	}

	public final boolean bindStartService(IntentServiceListener listener, Class<?> intentService, int flags) {
		return bindStartService(listener, intentService, flags, intentService.getSimpleName());
	}

	public final boolean bindStartService(IntentServiceListener listener, Class<?> intentService, String identificationCode) {
		return bindStartService(listener, intentService, 0, identificationCode);
	}

	public final boolean bindStartService(IntentServiceListener listener, Class<?> intentService, int flags,
			String identificationCode) {
		// The Connection holds the listener, so unbinding goes through listener.unbindService.
		return bindStartService(intentService, new Connection(listener), flags, identificationCode, listener);
	}

	private final boolean bindStartService(Class<?> intentService, ServiceConnection connection,
			int flags, String identificationCode, IntentServiceListener listener) {
		return bindStartService(MngAct.getFocusActivity(),
				intentService, connection, flags, identificationCode, listener);
	}

	private final boolean bindStartService(ContextWrapper wrapper, Class<?> intentService,
			ServiceConnection connection, int flags, String identificationCode, IntentServiceListener listener) {
		try {
			// A missing context is turned into an exception so the catch below returns false.
			if (wrapper == null) throw new RuntimeException();

			Intent intent = new Intent(wrapper, intentService);
			// The listener's bind result is ANDed with the context bind result; without a listener
			// it starts as true. startService runs first, so the service is started as well as
			// bound, and unbinding alone does not stop it.
			boolean result = listener != null ? listener.bindService(intent, connection, flags) : true;
			wrapper.startService(intent);
			result &= wrapper.bindService(intent, connection, flags);
			// Blank tags are not recorded, so getIdentificationCode returns null for such
			// connections.
			if (!StringUtil.isBlank(identificationCode)) connectionMap.put(connection, identificationCode);

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in building the intent or binding is printed and reported as false.
			return false;
		}
	}


	public final void unbindEndService(ServiceConnection connection) {
		if (connection == null) return;
		// Only forgets the tag; it does not unbind.
		connectionMap.remove(connection);
	}


	public final String getIdentificationCode(ServiceConnection connection) {
		if (connection == null) return null;
		return connectionMap.get(connection);
	}


	/**
	 * Serves as both the bind callback and the binder death listener for one binding.
	 */
	public class Connection implements ServiceConnection, IBinder.DeathRecipient {

		/**
		 * Self reference passed on by binderDied.
		 */
		ServiceConnection connection = this;
		ContextWrapper contextWrapper = null;
		IntentServiceListener listener = null;
		IBinder binder = null;
		IBinder.DeathRecipient recipient = null;
		/**
		 * Guard that makes unbindService act only once.
		 */
		boolean unbound = false;

		private Connection(ContextWrapper wrapper) {
			this.contextWrapper = wrapper;
		}
		private Connection(IntentServiceListener listener) {
			this.listener = listener;
		}


		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (service == null) return;
			// If linking fails, no binder is kept, so unbindService will not try to unlink it.
			if (!linkToDeath(service, this)) return;
			this.binder = service;
			this.recipient = this;
		}


		@Override
		public void onServiceDisconnected(ComponentName name) {
			unbindService(this);
		}


		@Override
		public void binderDied() {
			unbindService(connection);
		}


		/**
		 * The argument, not this, is what gets unbound and removed from the map; the unlink always
		 * uses this Connection's own binder.
		 */
		public void unbindService(ServiceConnection connection) {
			// Unlink first so no binderDied arrives mid-unbind, then unbind via listener or
			// context, then drop the map entry. Runs at most once per connection.
			if (unbound) return;
			unbound = true;
			if (binder != null && recipient != null) binder.unlinkToDeath(recipient, 0);
			if (listener != null) listener.unbindService(connection);
			if (contextWrapper != null) contextWrapper.unbindService(connection);
			unbindEndService(connection);
		}


		/**
		 * Binder.linkToDeath throws RemoteException when the remote process has already died;
		 * every exception here yields false.
		 */
		private boolean linkToDeath(IBinder service, IBinder.DeathRecipient recipient) throws RuntimeException {
			try {
				service.linkToDeath(recipient, 0);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		/**
		 * Null until a connection links successfully; unbinding does not clear it.
		 */
		public IBinder getBinder() { return binder; }
	}
}
