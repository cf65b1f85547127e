/*
 * Fetches one interstitial ad for a position by trying a list of network tasks in order until one
 * answers. getAd polls RuleMgr for the task list on a background thread and then starts a
 * FetchThread. FetchThread takes the next task, starts a 7.5 s timer and a provider thread, and
 * waits on itself. Provider results and timer expiry arrive as messages on FetcherHandler. Its
 * handlers either end the loop by nulling _taskList or notify the thread to try the next task.
 * display shows the received task once; _taskList and _currentTask are shared across all these
 * threads.
 */
package com.torroza.android.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torroza.android.internal.TorrozaAdFetcher;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.internal.SessionDepthManager;
import com.torroza.android.reports2.AdService2;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.rules.AdMaxPosition;
import com.torroza.android.rules.RuleMgr;
import com.torroza.android.v2.provider.interstitial.InterstitialProvider;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InterstitialFetcher extends BaseFetcher {
	
	public static final String TAG = "IntFetcher";
	/**
	 * Delay in milliseconds between rule polls; with 5 attempts and a sleep only after the first
	 * four failures, getAd waits at most 4 × 2000 = 8000 ms before giving up.
	 */
	public static final int GET_RULES_ATTEMPT_INTERVAL = 2000;
	public static final int MAX_GET_RULES_ATTEMPTS = 5;
	
	private final Context _context;
	private final InterstitialProvider.Factory _interstitialProviderFactory;
	private final String _position;
	private final Handler _handler;
	private FetchThread _fetchThread;
	/**
	 * Remaining tasks in order; null or empty also means no fetch is running and makes
	 * FetchThread's loop end.
	 */
	List<Task> _taskList;
	/**
	 * The task being tried, or the last one received; its isReceived and displayed flags gate
	 * getAd and display.
	 */
	private Task _currentTask;

	private Timer _timeoutTimer;
	private AdUpdateListener _adUpdateListener;
	private AdService2 _service;
	
	public InterstitialFetcher(Context context, String position) {
		_context = context;
		_position = position;
		
		_interstitialProviderFactory = InterstitialProvider.Factory.getInstance();
		// Created without a Looper argument, so it binds to the constructing thread's Looper;
		// every handle method runs there, and construction needs a thread that has a Looper.
		_handler = new FetcherHandler();
	}
	
	private void cancelTimeout() {
		TorrozaLog.i(TAG, "cancelTimeout");
		if (_timeoutTimer != null) {
			_timeoutTimer.cancel();
			_timeoutTimer = null;
		}
	}
	
	private void handleClick(Task task) {
		TorrozaLog.w("warning: handleClick does nothing");
	}
	
	/**
	 * Called when the interstitial is closed.
	 */
	private void handleDismiss(Task task) {
		_adUpdateListener.onDismissScreen();
		TorrozaAdFetcher.nudgeAllFetchers();
	}
	
	/**
	 * Only a failure from the task now being tried counts. On the last task it ends the fetch;
	 * otherwise it wakes FetchThread, which loops to the next task.
	 */
	private void handleFail(Task task) {
		TorrozaLog.i(TAG, "handleFail:" + task.adTag.name + ":" + (task.timestamp %10000));
		if (_currentTask != null && task == _currentTask) {
			cancelTimeout();
			task.setResponseTime(System.currentTimeMillis() - task.timestamp);
			// Status comes from the task itself, where receive reports 1 and timeout reports -2.
			ReportManager.addAdNetRequest(_service, task, task.status);
			if (isTaskListEmpty()) {
				TorrozaLog.i(TAG, "taskList is null/empty");
				_adUpdateListener.onFailedToReceiveAd(task);
				ReportManager.requestCompleted(_service);
				_currentTask = null;
				stopFetchThread();
			} else {
				TorrozaLog.i(TAG, "taskList size " + _taskList.size() + ", trying next task");
				// notify needs the monitor FetchThread waits on, which is the thread object
				// itself.
				synchronized (_fetchThread) {
					_fetchThread.notify();
				}
			}
		} else {
			TorrozaLog.i(TAG, "ignored, currentTask is " + (_currentTask == null ? "null" : _currentTask.adTag.name));
		}
	}
	
	private void handleReceive(Task task) {
		TorrozaLog.i(TAG, "handleReceive " + task.adTag.name);
		if (_currentTask != null && task == _currentTask) {
			cancelTimeout();
			// Nulling the list first means the woken FetchThread exits its loop instead of trying
			// another task, while _currentTask stays set for display.
			stopFetchThread();
			
			task.isReceived = true;
			task.setResponseTime(System.currentTimeMillis() - task.timestamp);
			ReportManager.addAdNetRequest(_service, task, 1);
			ReportManager.requestCompleted(_service);
			_adUpdateListener.onReceivedAd(task);
		} else {
			TorrozaLog.i(TAG, "ignored, currentTask is " + (_currentTask == null ? "null" : _currentTask.adTag.name));
		}
	}
	
	/**
	 *  Handles the case where the current provider did not answer within the timeout:
	 *  cancels it and moves on to the next task, or reports failure if none is left.
	 */
	private void handleTimeout(Task task) {
		if (task != null) {
			TorrozaLog.i(TAG, "handleTimeout:" + task.adTag.name + ":" + (task.timestamp %10000));
		} else {
			TorrozaLog.i(TAG, "handleTimeout: null task");
		}
		if (_currentTask == null) {
			TorrozaLog.w(TAG, "current task should not be null!");
		} else if (task != _currentTask || task.isReceived) {
			// Queued before its task was answered or abandoned: ignored by identity, as in handleFail.
			TorrozaLog.i(TAG, "ignored, currentTask is " + _currentTask.adTag.name);
		} else {
			cancelTimeout();
			_currentTask.interstitialProvider.cancel();
			// Recorded as the full timer delay, since no answer came.
			_currentTask.setResponseTime(7500L);
			ReportManager.addAdNetRequest(_service, _currentTask, -2);
			
			if (isTaskListEmpty()) {
				TorrozaLog.i(TAG, "taskList is null/empty");
				_adUpdateListener.onFailedToReceiveAd(_currentTask);
				ReportManager.requestCompleted(_service);
				_currentTask = null;
				stopFetchThread();
			} else {
				TorrozaLog.i(TAG, "taskList size " + _taskList.size() + ", trying next task");
				synchronized (_fetchThread) {
					_fetchThread.notify();
				}
			}
		}
	}
	
	/**
	 * Treats null and empty alike.
	 */
	private synchronized boolean isTaskListEmpty() {
		if (_taskList == null || _taskList.size() == 0)
			return true;
		else
			return false;
	}
	
	private void startTimeoutTimer(final InterstitialProvider interstitialProvider) {
		cancelTimeout();
		// Captured now because _currentTask may have moved on by the time the timer fires.
		final Task task = _currentTask;
		
		TorrozaLog.i(TAG, "startTimeoutTimer");
		_timeoutTimer = new Timer();
		_timeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// msg.obj is the task this timer was started for, so that handleTimeout can
				// ignore a timeout that no longer concerns _currentTask.
				Message msg = new Message();
				msg.what = 100004;
				msg.obj = task;
				_handler.sendMessage(msg);
			}
		}, 7500L);
	}
	
	/**
	 * Nulls the list so the loop condition fails, then wakes FetchThread if it is waiting; needs
	 * _fetchThread to be non-null.
	 */
	private void stopFetchThread() {
		_taskList = null;
		synchronized (_fetchThread) {
			_fetchThread.notify();
		}
	}

	//  ------------------ Public APIs ------------------
	
	public void display(Activity appActivity) {
		TorrozaLog.i(TAG, "calling InterstitialFetcher.display");
		if (_currentTask != null && !_currentTask.isReceived) {
			TorrozaLog.i(TAG, "ignored: current ad isn't received yet");
		} else if (_currentTask != null && !_currentTask.displayed) {
			_currentTask.appActivity = appActivity;
			_currentTask.interstitialProvider.display(_currentTask);
			SessionDepthManager.incrementSessionDepth();
			if (_adUpdateListener != null)
				_adUpdateListener.onDisplayScreen();
		} else if (_currentTask == null) {
			TorrozaLog.i(TAG, "current ad null");
		} else {
			TorrozaLog.i(TAG, "current ad already displayed");
		}
	}
	
	public void getAd() {
		TorrozaLog.i(TAG, "calling InterstitialFetcher.getAd");
		// A non-empty list, or a current task not yet answered, means a fetch is still running,
		// so a second request is dropped.
		if (!isTaskListEmpty() || (_currentTask != null && !_currentTask.isReceived)) {
			TorrozaLog.i(TAG, "fetch in progress, return");
			return;
		}
		
		// If there is a lingering _currentTask, cancel it since it hasn't been shown
		if (_currentTask != null) {
			// Gets a provider from the factory for the lingering task's network and cancels it,
			// rather than using the provider stored on the task.
			_interstitialProviderFactory.getInterstitialProvider(_currentTask.adTag.networkId, _context, _currentTask.adTag.useSDK).cancel();
		}
		if (AdMaxPosition.isOffline(_context)) {
			TorrozaLog.i(TAG, "device offline, skip interstitial fetch");
			return;
		}
		
		_taskList = null;
		_currentTask = null;
	
		// Runs off the caller's thread because polling can sleep up to 8 s.
		new Thread() {
			public void run() {
				boolean finished = false;
				int attempts = 0;
				while (!finished) {
					_taskList = RuleMgr.getTaskListByPosition(_position);
					attempts++;
					// Example: rules found on attempt 3 end the loop after two sleeps; with none
					// found, the loop stops when attempts reaches 5.
					finished = !isTaskListEmpty() || attempts >= MAX_GET_RULES_ATTEMPTS;
					if (!finished) {
						try {
							Thread.sleep(GET_RULES_ATTEMPT_INTERVAL);
						} catch (InterruptedException e) {
						}
					}
				}
				if (isTaskListEmpty()) {
					TorrozaLog.w(TAG, "failed to find rules for position " + _position);
					// Called from this background thread, not the handler's thread, with no task.
					_adUpdateListener.onFailedToReceiveAd(null);
				} else {
					// Set before FetchThread starts so every task is given the same service.
					_service = ReportManager.getService(_position);
					_fetchThread = new FetchThread();
					TorrozaLog.i(TAG, "about to start _fetchThread");
					_fetchThread.start();
				}
			}
		}.start();
	}
	
	public void setAdUpdateListener(AdUpdateListener adUpdateListener) {
		_adUpdateListener = adUpdateListener;
	}
	
	/**
	 * Routes message codes to handlers: 100001 receive, 100002 fail, 100003 click, 100004 timeout,
	 * 100006 dismiss. The timer posts 100004; the other codes come through task.handler.
	 */
	class FetcherHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100003:
				InterstitialFetcher.this.handleClick((Task) msg.obj);
				break;
				
			case 100006:
				InterstitialFetcher.this.handleDismiss((Task) msg.obj);
				break;
				
			case 100002:
				InterstitialFetcher.this.handleFail((Task) msg.obj);
				break;
				
			case 100001:
				InterstitialFetcher.this.handleReceive((Task) msg.obj);
				break;
				
			case 100004:
				InterstitialFetcher.this.handleTimeout((Task) msg.obj);
				break;
				
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	private class FetchThread extends Thread {
		private FetchThread() {
			this.setName("FetchThread");
		}
		
		public void run() {
			TorrozaLog.i(TAG, "starting fetch thread");
			int i = 0;
			while(!isTaskListEmpty()) {
				TorrozaLog.i(TAG, "entering while loop " + i);
				i++;
				try {
					// Each task is filled in before use so results posted back carry the same Task
					// object, which the handlers compare by identity.
					_currentTask = _taskList.remove(0);
					_currentTask.adService = _service;
					_currentTask.timestamp = ReportManager.getTimestamp();
					_currentTask.handler = _handler;
					_currentTask.positionName = _position;
					if (_currentTask.adTag == null) {
						TorrozaLog.w("task adTag is null, moving to next task");
						// As the last task, it ends the fetch as a failure.
						if (isTaskListEmpty()) {
							_adUpdateListener.onFailedToReceiveAd(_currentTask);
							ReportManager.requestCompleted(_service);
							_currentTask = null;
						}
						continue;
					}
					TorrozaLog.i(TAG, "currentTask " + _currentTask.adTag.name + " " + (_currentTask.timestamp %10000));
					final InterstitialProvider interstitialProvider = _interstitialProviderFactory.getInterstitialProvider(_currentTask.adTag.networkId, _context, _currentTask.adTag.useSDK);
					// With no provider and tasks left, the loop goes straight to the next task
					// without waiting. Otherwise it reports failure, and stopFetchThread ends the
					// loop.
					if (interstitialProvider == null) {
						if (isTaskListEmpty()) {
							TorrozaLog.i(TAG, "taskList is null/empty");
							_adUpdateListener.onFailedToReceiveAd(_currentTask);
							_currentTask = null;
							stopFetchThread();
						}
					} else {
						TorrozaLog.i(TAG, "interstitialProvider is class " + interstitialProvider.getClass().getSimpleName());
						_currentTask.interstitialProvider = interstitialProvider;
						
						Thread providerThread = new Thread(new Runnable() {
							public void run() {
								// providers may need a Looper on this thread
								Looper.prepare();
								interstitialProvider.getAd(_context, _currentTask);
							}
						});
						providerThread.setName("ProviderThread");
						
						// Holding the monitor while starting the timer and provider means a
						// handler's notify blocks until wait releases it, so a fast answer cannot
						// be missed.
						synchronized (this) {
							startTimeoutTimer(interstitialProvider);
							providerThread.start();
							TorrozaLog.i(TAG, "calling wait...");
							this.wait();
							TorrozaLog.i(TAG, "waking up; task list is empty: " + isTaskListEmpty());
						}
					}
				} catch (InterruptedException e) {
					TorrozaLog.i(TAG, "got InterruptedException");
				}
			}
			TorrozaLog.i(TAG, "ending fetch thread");
		}
	}
}
