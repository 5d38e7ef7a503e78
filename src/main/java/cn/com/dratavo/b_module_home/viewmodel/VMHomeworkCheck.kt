/*
 * Declares a homework-check ViewModel that adds nothing to its VmHomeworkDownloadFile base.
 */
package cn.com.dratavo.b_module_home.viewmodel

class VMHomeworkCheck : VmHomeworkDownloadFile() {



}
