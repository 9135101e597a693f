// SKELETON G2
package errors;

public class ApiError {
}
