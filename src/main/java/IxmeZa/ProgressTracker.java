package IxmeZa;

class ProgressTracker {
  long total;

  private int percent;

  public ProgressTracker() {
    total = 0;
    percent = -1;
  }

  /**
   * @param totalParam
   *          the total amount that corresponds to 100 percent
   */
  public void setTotal(final long totalParam) {
    this.total = totalParam;
  }

  public void reset() {
    total = 0;
    percent = -1;
  }

  // keeps the last percentage when the total or the current value is not positive
  int computePercent(final long current) {
    if ((total > 0) && (current > 0)) {
      percent = (int) ((100 * current) / total);
    }
    return percent;
  }
}
