/*
 * Holds at most one pending action for a RecordTarget. Each queue method overwrites the action
 * code and its arguments. execute holds the target's syncLock while it runs the matching apply
 * method once, clears the code to 0 and signals the lock. isIdle reports whether no action is
 * pending.
 */
package IxmeZa;

class PendingOperation {
  
  private RecordTarget target;
  private Object lock;
  private int actionType;
  private PosException error;
  private Object value;
  private Object extra;
  private String label;
  private byte[] data;
  private String description;
  private String category;
  private boolean[] flags;
  private String key;
  
  PendingOperation(RecordTarget target) {
    this.target = target;
    this.lock = target.syncLock;
  }
  
  void queueNotify(PosException error) {
    actionType = 4;
    this.error = error;
  }
  
  void queueNamed(String label, PosException error) {
    actionType = 7;
    // queueNamed keeps its label argument in key, which execute passes to applyNamed.
    this.key = label;
    this.error = error;
  }
  
  void queueFailure(PosException error) {
    actionType = 5;
    this.error = error;
  }
  
  void queueRecord(byte[] data, String description, String category, String key, boolean[] flags) {
    actionType = 3;
    this.data = data;
    this.description = description;
    this.category = category;
    // The key argument is kept in label and reaches applyRecord in that position.
    this.label = key;
    this.flags = flags;
  }
  
  void queueText(String label) {
    actionType = 2;
    this.label = label;
  }
  
  void queueChange(PosException error, Object value, Object extra) {
    actionType = 6;
    this.error = error;
    this.value = value;
    this.extra = extra;
  }
  
  void queueClear(PosException error) {
    actionType = 0x8;
    this.error = error;
    // Unlike the other queue methods, this one also drops the value and extra set by queueChange.
    this.value = null;
    this.extra = null;
  }
  
  void execute() {
    synchronized (lock) {
      // Run the pending action once and reset it
      int at = actionType;
      // Because the code is cleared first, a repeated execute with nothing queued matches no case
      // but still signals the lock.
      actionType = 0;
      switch (at) {
        case 6: {
          target.applyChange(error, value, extra);
          break;
        }
        case 2: {
          target.applyText(label);
          break;
        }
        case 3: {
          target.applyRecord(data, description, category, label, flags);
          break;
        }
        case 4: {
          target.applyNotify(error);
          break;
        }
        case 7: {
          target.applyNamed(key, error);
          break;
        }
        case 5: {
          target.applyFailure(error);
          break;
        }
        case 0x8: {
          target.applyClear(error);
          break;
        }
      }
      LockUtil.signal(lock);
    }
  }
  
  boolean isIdle() {
    return actionType == 0x0;
  }
  
}
